/*
 * Starts a search from the keyboard when the IME search action fires or an Enter key event
 * arrives, using the text as typed. Returning true consumes the event; other actions return false
 * and get default handling.
 */
package com.zenlanor.elegant.theme.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ThemeSearchActivity activity;

    SearchEditorActionListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Unlike the search button, this path does not replace empty text with the hint, so
            // performSearch shows its invalid-search toast.
            activity.performSearch(activity.searchEdit.getText().toString());
            return true;
        }
        return false;
    }
}
