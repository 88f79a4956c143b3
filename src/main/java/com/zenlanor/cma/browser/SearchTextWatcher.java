/*
 * Recomputes the search bar's layout and suggestions after every edit, including the programmatic
 * setText calls from setQuery and clearQuery; the before and during hooks are left empty.
 */
package com.zenlanor.cma.browser;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchBarView searchBar;

    SearchTextWatcher(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        searchBar.updateSuggestions();
    }
}
