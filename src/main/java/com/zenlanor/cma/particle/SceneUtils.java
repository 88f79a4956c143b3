/*
 * Static helpers for the particle package: loading bitmaps from assets, splitting strings,
 * comparing floats and setting thread priority. Both loadBitmap overloads reach the AssetManager
 * and decode the named asset. They return null when the context, resources or manager is null, or
 * when opening or decoding fails. noOp is an empty method that other classes call at lifecycle
 * points.
 */
package com.zenlanor.cma.particle;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.InputStream;

public final class SceneUtils {
    private static DisplayMetrics displayMetrics;

    static {
        SceneUtils.displayMetrics = new DisplayMetrics();
    }

    public static String stripConfigName(final String path) {
        // Removes every occurrence of config.xml, so stages/a/config.xml becomes stages/a/.
        return (path == null) ? null : path.replace("config.xml", "");
    }

    public static void noOp() {
    }

    public static boolean isZero(final float value) {
        // A tolerance of 1e-5 absorbs float rounding: 0.000001f counts as zero, 0.0001f does not.
        return Math.abs(value - 0.0f) < 1.0E-5f;
    }

    public static Bitmap loadBitmap(final Context context, final String name) {
        return (context != null) ? loadBitmapFromAssets(context.getAssets(), name) : null;
    }

    public static Bitmap loadBitmap(final Resources resources, final String name) {
        return (resources != null) ? loadBitmapFromAssets(resources.getAssets(), name) : null;
    }

    /**
     * Returns null for a missing asset or an undecodable image. The stream is closed on the normal
     * and error paths, and a failed close still returns the decoded bitmap.
     */
    private static Bitmap loadBitmapFromAssets(final AssetManager assetManager, final String name) {
        Bitmap bitmap = null;
        if (assetManager != null) {
            InputStream stream = null;
            try {
                try {
                    stream = assetManager.open(name);
                    bitmap = BitmapFactory.decodeStream(stream);
                    if (stream == null) {
                        return bitmap;
                    }
                } catch (Exception loadError) {
                    new StringBuilder().append(name).append(": ").append(loadError.toString());
                    if (stream == null) {
                        return bitmap;
                    }
                }
                stream.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
                return bitmap;
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                // Throwables that aren't Exceptions close the stream first and then propagate to
                // the caller.
                throw t;
            }
        }
        return bitmap;
    }

    public static String[] splitCsv(final String text) {
        // split drops trailing empty strings, so "a,b," yields two parts, while an empty text
        // yields one empty part.
        return (text == null) ? null : text.split(",");
    }

    public static void setRenderPriority() {
        // This changes the priority of the calling thread, so it has to run on the thread being
        // tuned.
        android.os.Process.setThreadPriority(3);
    }
}
