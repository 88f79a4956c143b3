package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper helpers: turns the wallpaper bitmap into a drawable for backgrounds of the launcher's
 * own screens.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    public static boolean isLiveWallpaper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return wm != null && wm.getWallpaperInfo() != null;
    }

    /**
     * With fast set the bitmap is wrapped as it is; otherwise its centre is cut to the screen's
     * aspect ratio and scaled to the screen size.
     */
    public static Drawable createDrawable(Context context, Bitmap bitmap, boolean fast) {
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
        if (screenWidth <= 0 || screenHeight <= 0 || width <= 0 || height <= 0) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * screenHeight > (long) height * screenWidth) {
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
        Drawable drawable = WallpaperCache.getWallpaperDrawableFast(context);
        if (drawable == null) {
            drawable = WallpaperCache.getCurrentWallpaperDrawable(context);
        }
        return drawable;
    }

    private static final List<BackgroundCallback> backgroundCallbacks = new ArrayList<BackgroundCallback>();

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
