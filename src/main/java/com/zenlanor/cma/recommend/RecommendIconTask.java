/*
 * Must run off the main thread, since it blocks on an HTTP GET and decodes the body as a bitmap.
 * Only when that succeeds does it store the bitmap with app.setIcon and then send message what to
 * the handler. The receiver can therefore read the icon from the app carried in obj.
 */
package com.zenlanor.cma.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a recommended app's icon, stores it on the app and tells the handler with message
 * `what` (obj = the app) once it is there.
 */
public final class RecommendIconTask implements Runnable {
    private final Context context;
    private final Handler handler;
    private final String url;
    private final int what;
    private final RecommendApp app;

    public RecommendIconTask(Context context, Handler handler, String url, int what,
            RecommendApp app) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.what = what;
        this.app = app;
    }

    @Override
    public void run() {
        // A null or empty url means no request and no message.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap icon = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 15 seconds.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                InputStream in = conn.getInputStream();
                icon = BitmapFactory.decodeStream(in);
                in.close();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            icon = null;
        }
        // Any failure, including a body decodeStream cannot turn into a bitmap, ends without a
        // message, so the handler hears only of successes.
        if (icon != null) {
            app.setIcon(icon);
            handler.obtainMessage(what, app).sendToTarget();
        }
    }
}
