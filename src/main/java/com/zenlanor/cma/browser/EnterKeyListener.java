/*
 * Turns an Enter key release in the search bar's address field into a search request, closing the
 * dialog before the callback hears of it.
 */
package com.zenlanor.cma.browser;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    final SearchBarView searchBar;

    EnterKeyListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // With empty text the key is not consumed, so returning false leaves Enter to default
        // handling.
        if (TextUtils.isEmpty(searchBar.addressBar.getText())) {
            return false;
        }
        // Only the release of Enter counts; the key-down returns false, so each press submits
        // once.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        v.cancelLongPress();
        SearchDialog.hideSoftInput(searchBar.dialog);
        searchBar.dialog.dismiss();
        if (searchBar.listener != null) {
            searchBar.listener.onSearchRequested();
        }
        return true;
    }
}
