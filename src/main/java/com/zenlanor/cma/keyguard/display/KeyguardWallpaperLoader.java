/*
 * Loads the keyguard background image from a fixed file under external storage and returns it as a
 * Drawable via WallpaperUtils, either unchanged or blurred. Both loaders resolve the path through
 * getBackgroundDir, which creates the directory on demand. The blurred variant stores its latest
 * blur in a static field and builds its Drawable from that field, so a failed decode or blur
 * reuses the previous result.
 */
package com.zenlanor.cma.keyguard.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.imaging.blur.BitmapBlur;

import java.io.File;

/**
 * Load wallpaper for keyguard
 */
public final class KeyguardWallpaperLoader {
    /**
     * Holds the last successful blur; it stays null until one succeeds and is not cleared when a
     * later decode or blur fails.
     */
    public static Bitmap blurredBitmap;
    public static final String bgDirectory = "keyGuardBg" + File.separator;

    public static File getBackgroundDir(Context context) {
        File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "clauncher.vendor.data"
                + File.separator
                + bgDirectory);
        // mkdirs is tried only when the directory is missing; if it fails a toast is shown, but
        // the path is still returned and callers then find no file.
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            Toast.makeText(context, R.string.keyguard_wallpaper_no_storage,
                    Toast.LENGTH_SHORT).show();
        }
        return rootDir;

    }

    public static String getBackgroundFileName() {

        return "keyGuardBg";
    }

    public static Drawable loadBackground(final Context context) {
        File wallpaperFile = new File(getBackgroundDir(context), getBackgroundFileName());
        Drawable result = null;
        // Returns null when the file is absent or cannot be decoded.
        if (wallpaperFile.exists()) {
            Bitmap wallpaperBitmap = BitmapFactory
                    .decodeFile(wallpaperFile.getAbsolutePath());
            if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                result = WallpaperUtils
                        .toDrawable(context, wallpaperBitmap, true);
            } else {
                result = null;
            }
        }
        return result;
    }

    public static Drawable loadBlurredBackground(final Context context) {
        File wallpaperFile = new File(getBackgroundDir(context), getBackgroundFileName());
        Drawable result = null;
        if (wallpaperFile.exists()) {
            if (context != null) {
                Bitmap wallpaperBitmap = BitmapFactory
                        .decodeFile(wallpaperFile.getAbsolutePath());
                if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                    // Any Exception or Error thrown while blurring is caught, leaving
                    // blurredBitmap at its previous value.
                    try {
                        Bitmap bb;
                        int screenWidth = LauncherApplication.getScreenWidth();
                        // Blur radius grows with screen width: 720 or more gives 12, 480 to 719
                        // gives 8, and below 480 gives 6; e.g. a width of 600 gives 8.
                        if (screenWidth >= 480) {
                            if (screenWidth >= 720) {

                                bb = BitmapBlur.blur(wallpaperBitmap,
                                        12);

                            } else {
                                bb = BitmapBlur.blur(wallpaperBitmap,
                                        8);
                            }
                        } else {
                            bb = BitmapBlur.blur(wallpaperBitmap,
                                    6);
                        }

                        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                            // The field is replaced only when blurring returned a non-null bitmap
                            // different from the decoded source.
                            if (wallpaperBitmap != bb && bb != null) {
                                blurredBitmap = bb;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                    }
                }
            }
            // Runs whenever the file exists, even if context was null or this call's blur failed,
            // so it may convert a stale or null blurredBitmap.
            result = WallpaperUtils
                    .toDrawable(context, blurredBitmap,true);

        }
        return result;
    }
}
