/*
 * A Command that starts a browser intent for the URL in its value, then always reports itself
 * closed.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

/**
 * Opens the "url" of its value in a browser.
 */
final class UrlCommand extends Command {

    final String url;

    UrlCommand(String type, JSONObject value) {
        super(type, value);
        // A missing "url" key gives null, which isValid rejects.
        url = value.optString("url", null);
    }

    @Override
    public final void execute(Context context) {
        if (UrlUtils.isValid(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.w("Command", e.getMessage() + "");
            }
        }
        // Reached whether the URL was invalid, the launch failed or it succeeded.
        notifyClosed();
    }
}
