/*
 * Reacts to each edit of the search field by showing the home layout and hiding the results. Empty
 * text shows the starting layout, hides the clear button and resets the search button to "Go". Any
 * other text hides the starting layout, shows the clear button, filters the prompt adapter by the
 * text and keeps the cursor at its end.
 */
package com.zenlanor.elegant.theme.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher{
    final ThemeSearchActivity activity;

    SearchTextWatcher(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.homeLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            activity.originLayout.setVisibility(View.VISIBLE);
            activity.searchEdit.requestFocus();
            activity.contentDeleteButton.setVisibility(View.GONE);
            activity.searchButton.setText("Go");
            activity.searchButton.setOnClickListener(activity);
        } else {
            activity.originLayout.setVisibility(View.GONE);
            activity.contentDeleteButton.setVisibility(View.VISIBLE);

            activity.adapter.getFilter().filter(s);

            int position = activity.searchEdit.getText().length();
            activity.searchEdit.setSelection(position);
        }
    }
}
