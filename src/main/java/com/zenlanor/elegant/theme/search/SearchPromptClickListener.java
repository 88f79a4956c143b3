/*
 * Runs a search for the tapped prompt row, taking the keyword from the adapter item at the clicked
 * position.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class SearchPromptClickListener implements AdapterView.OnItemClickListener {
    final ThemeSearchActivity activity;

    SearchPromptClickListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<SearchWordItem> items = activity.adapter.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        String keyword = items.get(position).keyword;

        // Setting the text fires SearchTextWatcher, which switches back to the home layout.
        // performSearch must run after it so that the results layout ends up visible.
        activity.searchEdit.setText(keyword);
        activity.performSearch(keyword);
    }
}
