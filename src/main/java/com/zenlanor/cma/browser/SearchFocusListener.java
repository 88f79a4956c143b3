/*
 * Swaps the address bar's decorations on focus: gaining focus hides the search icon and shows the
 * go/cancel container, losing it does the reverse, so after any focus change exactly one of the
 * two is visible.
 */
package com.zenlanor.cma.browser;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchBarView searchBar;

    SearchFocusListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.searchBar.searchIcon.setVisibility(View.GONE);
            this.searchBar.goCancelContainer.setVisibility(View.VISIBLE);
        } else {
            this.searchBar.searchIcon.setVisibility(View.VISIBLE);
            this.searchBar.goCancelContainer.setVisibility(View.GONE);
        }
    }
}
