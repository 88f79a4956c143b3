/*
 * Watches the search box and acts only when its text becomes empty. It then stops forcing the
 * suggestion drop-down open and switches the screen back to the history list. If no history was
 * loaded, it shows the "no history" message instead. Changes that leave text in the box are not
 * handled here.
 */
package com.zenlanor.cma.appsearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class SearchTextWatcher implements TextWatcher {
    final ActivityAppsSearch activity;

    SearchTextWatcher(ActivityAppsSearch appsSearchers) {
        activity = appsSearchers;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (charsequence.toString().equals("")) {
            // The drop-down may now close, reversing the always-visible setting made in
            // setupSearch.
            activity.searchInput.setDropDownAlwaysVisible(false);
            // historyKeys is the list loaded by setupSearch and is not reloaded here.
            if (activity.historyKeys.size() == 0) {
                activity.noHistoryView.setVisibility(View.VISIBLE);
                activity.resultCount.setVisibility(View.INVISIBLE);
                activity.resultBottomLine.setVisibility(View.INVISIBLE);

                TextView textview = (TextView) activity
                        .findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.appsearch_no_search_history)
                        .findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.no_search_history_textview);
                textview.setText(R.string.appsearch_no_history);
            } else {
                activity.noHistoryView.setVisibility(View.INVISIBLE);
                activity.historyList.setVisibility(View.VISIBLE);
                activity.resultCount.setVisibility(View.VISIBLE);
                activity.resultBottomLine.setVisibility(View.VISIBLE);
                String str = String.format(activity.getString(R.string.appsearch_history_num),
                        activity.historyKeys.size());
                activity.resultCount.setText(str);
                // The list is redrawn because HistoryReceiver may have hidden it while results
                // were showing.
                activity.historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
