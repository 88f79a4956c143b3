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

        // Assumes a data object is present; a response without one throws here.
        JSONObject dataObj = ((JSONObject) response).optJSONObject("data");
        int code = dataObj.optInt("code");

        // Only code 100 is taken as success; words are saved locally before being shown.
        if (code == 100) {
            String value = dataObj.optString("hotWords");

            String[] words = SearchUtils.splitWords(value);
            SearchUtils.saveHotWords(activity, words);

            activity.hotWords = new ArrayList<String>(Arrays.asList(words));
            activity.showHotWords();
        }
    }
}
