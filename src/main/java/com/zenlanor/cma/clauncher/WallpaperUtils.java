/*
 * Static wallpaper helpers in three groups. The first reads the system wallpaper bitmap and turns
 * it into drawables: cropped to the screen, scaled to a size, or blurred and darkened. The second
 * fetches the drawable cached by WallpaperCache, with a fresh read as fallback. The third keeps a
 * registry of BackgroundCallback listeners, which onWallpaperChanged notifies through a snapshot
 * of the list. Reads of the system wallpaper go through readWallpaper, which returns null instead
 * of throwing.
 */
package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

/**
 * Wallpaper helpers: turns the wallpaper bitmap into a drawable for backgrounds of the launcher's
 * own screens.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * A live wallpaper reports a WallpaperInfo; a static image reports null.
     */
    public static boolean isLiveWallpaper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return wm != null && wm.getWallpaperInfo() != null;
    }

    /**
     * With fast set the bitmap is wrapped as it is; otherwise its centre is cut to the screen's
     * aspect ratio and scaled to the screen size.
     */
    public static Drawable createDrawable(Context context, Bitmap bitmap, boolean fast) {
        // A recycled bitmap can no longer be drawn, so it yields null, just like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (fast) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Without positive sizes no aspect ratio can be computed, so the bitmap is wrapped
        // unscaled.
        if (screenWidth <= 0 || screenHeight <= 0 || width <= 0 || height <= 0) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        int cropWidth = width;
        int cropHeight = height;
        // Compares the two aspect ratios by cross-multiplying in long, with no division. A
        // 2160×1920 wallpaper on a 1080×1920 screen is wider, so cropWidth = 1920×1080/1920 =
        // 1080, starting at x = 540. A 1080×2400 wallpaper is taller, so cropHeight =
        // 1080×1920/1080 = 1920, starting at y = 240.
        if ((long) width * screenHeight > (long) height * screenWidth) {
            // max(1, …) keeps the crop at least one pixel wide, so createBitmap always gets a
            // positive size.
            cropWidth = Math.max(1, height * screenWidth / screenHeight);
        } else {
            cropHeight = Math.max(1, width * screenHeight / screenWidth);
        }
        Bitmap scaled;
        try {
            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2,
                    (height - cropHeight) / 2, cropWidth, cropHeight);
            scaled = Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
        } catch (OutOfMemoryError e) {
            scaled = bitmap;
        }
        return new BitmapDrawable(context.getResources(), scaled);
    }

    /**
     * The cached wallpaper when there is one, else the current wallpaper read fresh; null under a
     * live wallpaper.
     */
    public static Drawable getWallpaperDrawable(Context context) {
        // The cache is tried first; the fresh read runs only when the cache has nothing.
        Drawable drawable = WallpaperCache.getWallpaperDrawableFast(context);
        if (drawable == null) {
            drawable = WallpaperCache.getCurrentWallpaperDrawable(context);
        }
        return drawable;
    }

    /**
     * Guarded by its own monitor in add, remove and notify. Registration ignores duplicates, so
     * each callback is called at most once per notification.
     */
    private static final List<BackgroundCallback> backgroundCallbacks = new ArrayList<BackgroundCallback>();

    public static void addBackgroundCallback(BackgroundCallback callback) {
        synchronized (backgroundCallbacks) {
            if (!backgroundCallbacks.contains(callback)) {
                backgroundCallbacks.add(callback);
            }
        }
    }

    public static void removeBackgroundCallback(BackgroundCallback callback) {
        synchronized (backgroundCallbacks) {
            backgroundCallbacks.remove(callback);
        }
    }

    /**
     * Tells every registered callback that the background changed.
     */
    static void notifyBackgroundChanged() {
        List<BackgroundCallback> copy;
        synchronized (backgroundCallbacks) {
            // Copied under the lock and called outside it, so callbacks run without the lock held
            // and may register or unregister during the notification.
            copy = new ArrayList<BackgroundCallback>(backgroundCallbacks);
        }
        for (BackgroundCallback callback : copy) {
            callback.onBackgroundChanged();
        }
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
        // Shrinking by 8 and stretching back with filtering averages neighbouring pixels. For
        // example, a 1080×1920 wallpaper goes through 135×240 and back to 1080×1920; max(1, …)
        // keeps tiny images at least 1 px.
        int w = Math.max(1, wallpaper.getWidth() / 8);
        int h = Math.max(1, wallpaper.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, w, h, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, wallpaper.getWidth(),
                wallpaper.getHeight(), true);
        // The scaled bitmap is copied when it is immutable, since the Canvas below needs a mutable
        // one to draw on.
        Bitmap out = blurred.isMutable() ? blurred : blurred.copy(Bitmap.Config.ARGB_8888, true);
        // Black at alpha 96 of 255 is drawn over the whole image to darken it.
        new Canvas(out).drawColor(Color.argb(96, 0, 0, 0));
        return new BitmapDrawable(context.getResources(), out);
    }

    /**
     * The wallpaper scaled to the given size, as a background; null when it cannot be read.
     */
    public static Drawable createWallpaperDrawable(Context context, int width, int height) {
        Bitmap wallpaper = readWallpaper(context);
        // Non-positive target sizes return null instead of reaching createScaledBitmap.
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
            // Only bitmap-backed drawables are usable. Any other drawable type, or a
            // RuntimeException such as a SecurityException while reading, gives null.
            Drawable d = WallpaperManager.getInstance(context).getDrawable();
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
        } catch (RuntimeException e) {
            Log.w("WallpaperUtils", "wallpaper not readable", e);
        }
        return null;
    }

    /** The wallpaper changed: whoever draws from it (the drawer's blurred background) redraws. */
    static void onWallpaperChanged(Context context) {
        notifyBackgroundChanged();
    }

    /** A bitmap as a drawable: as it is when fast, else fitted to the screen; null for none. */
    public static Drawable toDrawable(Context context, Bitmap bitmap, boolean fast) {
        return createDrawable(context, bitmap, fast);
    }
}
