/*
 * Runs one HTTP request as an AsyncTask. doInBackground returns the reply text, or null on any
 * failure. onPostExecute then passes text to onLoaded and turns null into onError. As with any
 * AsyncTask, each instance runs once.
 */
package com.zenlanor.cma.clauncher.menu.online.http.request;

import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.menu.online.http.callback.WeatherCallback;
import com.zenlanor.cma.uninstall.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a weather URL in the background; execute(url, body) sends a GET, or a POST of body
 * when one is given. The callback gets the reply text on the main thread, or onError.
 */
public class WeatherRequestTask extends AsyncTask<String, Void, String> {
    private final WeatherCallback callback;

    /**
     * The context is not needed for the request itself.
     */
    public WeatherRequestTask(Context context, WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // Both limits are in milliseconds, so a stalled connect or a stalled read fails after
            // 15 seconds and ends in onError.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            String body = params.length > 1 ? params[1] : null;
            if (body != null) {
                // Setting doOutput makes HttpURLConnection send a POST; with no body the request
                // stays a GET.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 counts as failure, including the other 2xx codes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                IoUtils.copyStream(in, buffer);
            } finally {
                IoUtils.closeQuietly(in);
            }
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onLoaded(result);
        } else {
            callback.onError();
        }
    }
}
