/*
 * Posted with a short delay from setQuery to ask the input method manager to show the soft
 * keyboard for the address bar once it holds focus.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final SearchBarView searchBar;

    ShowKeyboardRunnable(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void run() {
        ((InputMethodManager) searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBar.addressBar, 0);
    }
}
