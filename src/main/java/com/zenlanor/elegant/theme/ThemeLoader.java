/*
 * Holds the detail activity and runs a LoadThemeTask on a new thread for each load; the tasks
 * reach the activity through this field.
 */
package com.zenlanor.elegant.theme;

/**
 * Looks a theme up in the theme table off the UI thread and shows what it finds on the detail
 * screen (LoadThemeTask, then ShowThemeTask).
 */
final class ThemeLoader {

    final ThemePreviewDetailActivity activity;

    ThemeLoader(ThemePreviewDetailActivity activity) {
        this.activity = activity;
    }

    /** Starts looking the theme of this name up. */
    void load(String themeName) {
        // A new thread for each call keeps the table lookup off the UI thread.
        new Thread(new LoadThemeTask(this, themeName)).start();
    }
}
