/*
 * Keeps the activity and the word it was built with, and passes that word to performSearch on each
 * tap, whatever view was clicked.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

/**
 * A tap on a hot word searches for it.
 */
final class HotWordClickListener implements View.OnClickListener {
    final ThemeSearchActivity activity;
    final String word;

    HotWordClickListener(ThemeSearchActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        activity.performSearch(word);
    }
}
