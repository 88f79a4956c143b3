/*
 * Holds one static wallpaper bitmap for the whole process and builds drawables from it.
 * loadWallpaper fills the cache only when it is empty or recycled and no live wallpaper is set,
 * and reloadWallpaper recycles the cache and then reloads it. getScaledWallpaper and
 * getWallpaperDrawableFast wrap the cached bitmap without reloading. getCurrentWallpaperDrawable
 * reads the wallpaper from WallpaperManager directly and leaves the cache untouched.
 */
package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;

import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class WallpaperCache {
  private static Bitmap wallpaperBitmap;
  
  public static void loadWallpaper(Context context) {
    if (wallpaperBitmap == null || wallpaperBitmap.isRecycled()) {
      // load the current wallpaper when none is cached
      WallpaperManager wm = WallpaperManager.getInstance(context);
      if (wm != null && wm.getWallpaperInfo() == null) {
        // On newer devices, forgetLoadedWallpaper drops the manager's loaded copy so that
        // getDrawable reads the wallpaper again.
        if (DeviceUtils.isNewVersion()) {
          wm.forgetLoadedWallpaper();
        } else {
          // drop the wallpaper held in the manager's globals so it is read again
          final Object o = com.zenlanor.cma.hidden.ReflectUtils.getField(wm, "sGlobals");
          if (o != null) {
            com.zenlanor.cma.hidden.ReflectUtils.clearField(o, "mWallpaper");
            com.zenlanor.cma.hidden.ReflectUtils.clearField(o, "mDefaultWallpaper");
          }
        }
        Drawable wallpaper = null;
        // An OutOfMemoryError is logged and any other exception is ignored; in both cases
        // wallpaper stays null and the cache stays empty.
        try {
          SystemClock.uptimeMillis();
          wallpaper = wm.getDrawable();
        } catch (OutOfMemoryError e) {
          Log.w("app2", "No memory load current wallpaper", e);
        } catch (Exception e) {
          
        }
        // Only bitmap-backed drawables fill the cache; any other drawable type leaves it empty.
        if (wallpaper instanceof BitmapDrawable) {
          wallpaperBitmap = ((BitmapDrawable) wallpaper).getBitmap();
        }
      }
    }
  }
  
  public static void reloadWallpaper(Context context) {
    // Recycling first empties the cache, so the emptiness check in loadWallpaper passes and a
    // fresh read is attempted.
    recycleWallpaper();
    loadWallpaper(context);
  }
  
  public static Bitmap getWallpaperBitmap() {
    return wallpaperBitmap;
  }
  
  /**
   * Stores the bitmap as given, without recycling the bitmap it replaces.
   */
  public static void setWallpaperBitmap(Bitmap wallpaperBitmap) {
    WallpaperCache.wallpaperBitmap = wallpaperBitmap;
  }
  
  public static Drawable getScaledWallpaper(Context context) {
    if (wallpaperBitmap != null && context != null) {
      // When a live wallpaper is set, the cached bitmap is recycled and null is returned.
      boolean shouldScroll = !WallpaperUtils.isLiveWallpaper(context);
      if (shouldScroll) {
        Drawable wallpaper = WallpaperUtils.createDrawable(context, wallpaperBitmap, false);
        return wallpaper;
      } else {
        recycleWallpaper();
      }
    }
    return null;
  }
  
  public static Drawable getWallpaperDrawableFast(Context context) {
    if (wallpaperBitmap != null) {
      Drawable wallpaper = WallpaperUtils.createDrawable(context, wallpaperBitmap, true);
      return wallpaper;
    }
    return null;
  }
  
  public static Drawable getCurrentWallpaperDrawable(Context context) {
    WallpaperManager wm = WallpaperManager.getInstance(context);
    if (wm != null && wm.getWallpaperInfo() == null) {
      Drawable wallpaper = null;
      try {
        wallpaper = wm.getDrawable();
      } catch (OutOfMemoryError e) {
        Log.w("app2", "No memory load current wallpaper", e);
      }
      Bitmap bitmap = null;
      if (wallpaper instanceof BitmapDrawable) {
        bitmap = ((BitmapDrawable) wallpaper).getBitmap();
      }
      if (bitmap == null || bitmap.isRecycled()) {
        return null;
      }
      wallpaper = WallpaperUtils.createDrawable(context, bitmap, true);
      return wallpaper;
    }
    return null;
  }
  
  public static void recycleWallpaper() {
    // Does nothing when the cache is already empty.
    if (wallpaperBitmap != null) {
      wallpaperBitmap.recycle();
      wallpaperBitmap = null;
    }
  }
}
