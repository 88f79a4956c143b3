/*
 * Submits a tapped suggestion row. The row position indexes the search bar's current suggestions
 * list, and that row's searchText value goes to onSearchSubmitted after the keyboard is hidden and
 * the dialog dismissed.
 */
package com.zenlanor.cma.browser;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchBarView searchBar;

    SuggestionClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Map<String, String> suggest = searchBar.suggestions.get(position);
        SearchDialog.hideSoftInput(searchBar.dialog);
        searchBar.dialog.dismiss();
        if (searchBar.listener != null) {
            searchBar.listener.onSearchSubmitted(suggest.get("searchText"));
        }
    }
}
