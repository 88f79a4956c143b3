/*
 * Static helpers with no shared state: one turns an HttpEntity into text, and the other streams a
 * URL's reply into a file over HttpURLConnection.
 */
package com.zenlanor.cma.notification;

import com.zenlanor.cma.uninstall.IoUtils;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP helpers for push messages: reading a reply body and saving a download to a file.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The body as text, UTF-8 unless the reply names another charset; null for no body.
     */
    public static String readString(HttpEntity entity) throws IOException {
        return entity != null ? EntityUtils.toString(entity, "UTF-8") : null;
    }

    /**
     * Saves the reply to the file; true when a 200 reply was written whole. A failed download
     * leaves no partial file.
     */
    public static boolean downloadFile(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s between reads; a stall past either throws out of the method,
        // still passing through the finally block.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        boolean done = false;
        try {
            // Any status but 200, such as 404, returns false; done is still false, so the finally
            // block deletes any file already at that path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            IoUtils.copyStream(in, out);
            done = true;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            conn.disconnect();
            // Runs after both streams are closed, so a failed copy and the non-200 return both
            // leave no file behind.
            if (!done) {
                file.delete();
            }
        }
        return true;
    }
}
