package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Wallpaper helpers: turns the wallpaper bitmap into a drawable for backgrounds of the launcher's
 * own screens.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * The wallpaper blurred (shrunk to an eighth and stretched back) and dimmed, for the drawer's
     * background; null when the wallpaper cannot be read.
     */
    public static Drawable getBlurDrawable(Context context) {
        Bitmap wallpaper = readWallpaper(context);
        if (wallpaper == null) {
            return null;
        }
        int w = Math.max(1, wallpaper.getWidth() / 8);
        int h = Math.max(1, wallpaper.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, w, h, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, wallpaper.getWidth(),
                wallpaper.getHeight(), true);
        Bitmap out = blurred.isMutable() ? blurred : blurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(Color.argb(96, 0, 0, 0));
        return new BitmapDrawable(context.getResources(), out);
    }

    /**
     * The wallpaper scaled to the given size, as a background; null when it cannot be read.
     */
    public static Drawable createWallpaperDrawable(Context context, int width, int height) {
        Bitmap wallpaper = readWallpaper(context);
        if (wallpaper == null || width <= 0 || height <= 0) {
            return null;
        }
        return new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(wallpaper, width, height, true));
    }

    private static Bitmap readWallpaper(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Drawable d = WallpaperManager.getInstance(context).getDrawable();
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
        } catch (RuntimeException e) {
            Log.w("WallpaperUtils", "wallpaper not readable", e);
        }
        return null;
    }
}
