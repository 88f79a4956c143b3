/*
 * Reads the file name that saveHotWords recorded under hwd_record, reloads its lines into the
 * activity's hotWords and has showHotWords redraw them.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.theme.search.util.SearchUtils;

import java.io.File;

/**
 * The hot words could not be fetched: the last saved ones, however old, are shown instead.
 */
final class HotWordsErrorListener implements Response.ErrorListener {
    final ThemeSearchActivity activity;

    HotWordsErrorListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String fileName = activity.getSharedPreferences("hwd_record", Context.MODE_PRIVATE)
                .getString("hwd_file_name", "");
        // The empty default means no words were ever saved, so nothing is shown or changed.
        if (fileName.length() > 0) {
            activity.hotWords = SearchUtils.loadWords(new File(fileName));
            activity.showHotWords();
        }
    }
}
