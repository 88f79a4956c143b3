/*
 * Submits a tapped trending entry. It logs a click analytics event, looks up the entry by grid
 * position in the search bar's trending list, hides the keyboard and dismisses the dialog, then
 * passes the entry's search term to onSearchSubmitted.
 */
package com.zenlanor.cma.browser;

import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.elegant.analytics.Analytics;

final class TrendingClickListener implements AdapterView.OnItemClickListener {
    final SearchBarView searchBar;

    TrendingClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Analytics.logEvent("search_page", "trending_searches", "click");
        SearchSuggestion suggest = searchBar.trendingItems.get(position);
        SearchDialog.hideSoftInput(searchBar.dialog);
        searchBar.dialog.dismiss();
        if (searchBar.listener != null) {
            searchBar.listener.onSearchSubmitted(suggest.getSearchTerm());
        }
    }
}
