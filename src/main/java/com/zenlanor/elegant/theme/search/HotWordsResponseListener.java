/*
 * Handles a successful hot-words reply. When the "data" object's code is 100, the "hotWords"
 * string is split into words, saved through SearchUtils, copied into the activity's list and
 * shown. Any other code leaves the current words untouched.
 */
package com.zenlanor.elegant.theme.search;

import com.android.volley.Response;
import com.zenlanor.elegant.theme.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

final class HotWordsResponseListener implements Response.Listener {
    final ThemeSearchActivity activity;

    HotWordsResponseListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {

        // A response without a data object is ignored.
        JSONObject dataObj = ((JSONObject) response).optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        int code = dataObj.optInt("code");

        if (code == 100) {
            String value = dataObj.optString("hotWords");

            String[] words = SearchUtils.splitWords(value);
            SearchUtils.saveHotWords(activity, words);

            // The field is typed ArrayList, so the fixed-size Arrays.asList view is wrapped in a
            // new ArrayList.
            activity.hotWords = new ArrayList<String>(Arrays.asList(words));
            activity.showHotWords();
        }
    }
}
