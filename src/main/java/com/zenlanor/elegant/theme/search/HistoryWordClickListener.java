/*
 * Keeps the activity and the word it was built with, and hands that word to performSearch on every
 * tap, whatever view was clicked.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

/**
 * A tap on a history word searches for it.
 */
final class HistoryWordClickListener implements View.OnClickListener {
    final ThemeSearchActivity activity;
    final String word;

    HistoryWordClickListener(ThemeSearchActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        activity.performSearch(word);
    }
}
