/*
 * Builds a full report url from a service address and parameters, fires one GET on a new thread
 * and discards the reply. Only the status code, or the failure, reaches the log, and nothing tells
 * the caller whether the report arrived.
 */
package com.zenlanor.elegant.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zenlanor.cma.ServiceHosts;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Reports to the theme service whose answers are not needed.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /** Asks url with the parameters appended, on a thread of its own; the answer is dropped. */
    public static void sendRequest(Context ctx, String url, Map<String, String> params) {
        // ServiceHosts.resolve gives the address used, and the parameters are appended after it.
        final StringBuilder full = new StringBuilder(ServiceHosts.resolve(url));
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Puts & before every pair unless the text ends with ?, so the address is expected to
            // end with ? or already hold a query. For example, ".../r?" plus a=1 and b=2 gives
            // ".../r?a=1&b=2".
            if (full.charAt(full.length() - 1) != '?') {
                full.append('&');
            }
            // Keys and values are percent-encoded. A null value becomes the text "null" through
            // String.valueOf.
            full.append(Uri.encode(param.getKey())).append('=')
                    .append(Uri.encode(String.valueOf(param.getValue())));
        }
        // A new thread per report, with no pool, so the caller never blocks on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(full.toString()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // getResponseCode sends the request and waits for the status line; the body is
                    // never read.
                    Log.d("HttpUtils", full + " -> " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("HttpUtils", "report not sent: " + full, e);
                }
            }
        }).start();
    }
}
