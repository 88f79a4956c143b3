package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper drawables for screen backgrounds, and the callbacks told when the wallpaper changed.
 */
public final class WallpaperUtils {

    private static final List<BackgroundCallback> backgroundCallbacks = new ArrayList<BackgroundCallback>();

    /**
     * The cached static wallpaper as a drawable, loading it first; null under a live wallpaper or
     * when it cannot be read.
     */
    public static Drawable getWallpaperDrawable(Context context) {
        WallpaperCache.loadWallpaper(context);
        Bitmap bitmap = WallpaperCache.getWallpaperBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void addBackgroundCallback(BackgroundCallback callback) {
        synchronized (backgroundCallbacks) {
            if (!backgroundCallbacks.contains(callback)) {
                backgroundCallbacks.add(callback);
            }
        }
    }

    /**
     * Tells every registered callback that the background changed.
     */
    static void notifyBackgroundChanged() {
        List<BackgroundCallback> copy;
        synchronized (backgroundCallbacks) {
            copy = new ArrayList<BackgroundCallback>(backgroundCallbacks);
        }
        for (BackgroundCallback callback : copy) {
            callback.onBackgroundChanged();
        }
    }
}
