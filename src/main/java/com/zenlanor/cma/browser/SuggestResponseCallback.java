/*
 * Unwraps a suggestion response and passes the wrapped callback only a non-empty list of strings.
 * The suggestions are taken from the second element of the parsed result. A null or empty list, or
 * a result of the wrong shape, goes to onFailure, which only logs the message, so the wrapped
 * callback is not called.
 */
package com.zenlanor.cma.browser;

import android.util.Log;

import java.io.IOException;
import java.util.List;

final class SuggestResponseCallback extends JsonCallback {
    final SuggestService suggestService;
    final JsonCallback callback;

    SuggestResponseCallback(SuggestService suggestService, JsonCallback callback) {
        this.suggestService = suggestService;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        List<String> searches = null;
        try {
            searches = (List<String>) ((List<?>) result).get(1);
            if (searches != null && searches.size() > 0) {
                callback.onResult(searches);
            } else {
                onFailure(new IOException("Service return suggest data is empty"));
            }
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        Log.d("SuggestService", "" + error.getMessage());
    }
}
