/*
 * A static check on URLs before they are launched.
 */
package com.zenlanor.cma.notification;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on URLs carried by push messages.
 */
final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * True for an http or https URL with a host.
     */
    static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
