/*
 * A broadcast receiver bound to one ActivityAppsSearch. The constructor builds the filter for the
 * three app-search actions, and the activity registers with it and unregisters in onDestroy. A
 * new-filter broadcast carries a "count" extra and switches the result count and empty-state
 * views. A clicked broadcast closes the search screen, and a located broadcast is ignored.
 */
package com.zenlanor.cma.appsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class HistoryReceiver extends BroadcastReceiver {
    final ActivityAppsSearch activity;
    IntentFilter filter = new IntentFilter();

    @Override
    public final void onReceive(Context context, Intent intent1) {
        if (intent1.getAction().equals(ActivityAppsSearch.newFilterAction)) {
            // The history list is hidden whenever filter results arrive, because the suggestions
            // take its place.
            activity.historyList.setVisibility(View.INVISIBLE);
            activity.noHistoryView.setVisibility(View.INVISIBLE);
            // The "count" extra has to be an Integer, because it is cast directly.
            int i = ((Integer) intent1.getSerializableExtra("count")).intValue();
            // Zero matches shows the empty view with the "no result" text in place of the history
            // text.
            if (i == 0) {
                activity.resultCount.setVisibility(View.INVISIBLE);
                activity.resultBottomLine.setVisibility(View.INVISIBLE);
                activity.noHistoryView.setVisibility(View.VISIBLE);
                TextView textview = (TextView) activity
                        .findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.appsearch_no_search_history)
                        .findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.no_search_history_textview);
                textview.setText(R.string.appsearch_no_result);
            } else if (!activity.searchInput.getText().toString().equals("")) {
                activity.resultCount.setVisibility(View.VISIBLE);
                String s = String.format(activity.getString(R.string.appsearch_result_num),
                        intent1.getSerializableExtra("count"));
                activity.resultCount.setText(s);

                activity.searchInput.setDropDownAlwaysVisible(true);
            } else {
                activity.resultCount.setVisibility(View.INVISIBLE);
                activity.resultBottomLine.setVisibility(View.INVISIBLE);
            }
        } else if (intent1.getAction().equals(ActivityAppsSearch.clickedAction)) {
            activity.finish();
        } else if (intent1.getAction().equals(ActivityAppsSearch.locatedAction)) {
            // Nothing is done for the locate action
        }
    }

    /**
     * The filter is filled here, so the activity can register with receiver.filter right after
     * construction.
     */
    public HistoryReceiver(ActivityAppsSearch appsSearchers) {

        super();
        activity = appsSearchers;
        filter.addAction(ActivityAppsSearch.newFilterAction);
        filter.addAction(ActivityAppsSearch.clickedAction);
        filter.addAction(ActivityAppsSearch.locatedAction);

    }
}
