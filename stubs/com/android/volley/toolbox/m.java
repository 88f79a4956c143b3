// Stand-in for the launcher's customised Volley ImageLoader (obfuscated name m), which is not
// served here. It is the real ImageLoader plus the fork's two extras: the public cache key and a
// load that prefers a local file.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.io.File;

public class m extends ImageLoader {

    private final ImageCache cache;

    public m(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
        this.cache = cache;
    }

    /**
     * The memory-cache key ImageLoader.get(url, listener, maxWidth, maxHeight) uses.
     */
    public static String a(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S"
                + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url;
    }

    /**
     * Decodes the file when it exists (keeping the bitmap in the memory cache under the url's
     * key), otherwise fetches the url over the network.
     */
    public ImageContainer a(String url, ImageListener listener, int maxWidth, int maxHeight,
            File file) {
        if (file == null || !file.isFile()) {
            if (url == null) {
                listener.onErrorResponse(new VolleyError("no image source"));
                return null;
            }
            return get(url, listener, maxWidth, maxHeight);
        }
        String key = a(url, maxWidth, maxHeight);
        Bitmap bitmap = cache.getBitmap(key);
        if (bitmap == null) {
            bitmap = decode(file, maxWidth, maxHeight);
            if (bitmap != null) {
                cache.putBitmap(key, bitmap);
            }
        }
        ImageContainer container = new ImageContainer(bitmap, url, key, listener);
        if (bitmap != null) {
            listener.onResponse(container, true);
        } else {
            listener.onErrorResponse(new VolleyError("cannot decode " + file));
        }
        return container;
    }

    private static Bitmap decode(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
