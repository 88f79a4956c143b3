/*
 * Wraps a server link in an ACTION_VIEW intent, and the system picks the handling app by the
 * link's scheme.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for links the server hands out (market, web or app deep links).
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** A VIEW intent for the URL, started as a new task. */
    public static Intent buildIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
