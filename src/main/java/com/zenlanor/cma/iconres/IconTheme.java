/*
 * Resolves theme bitmaps and colours by name. loadNamedBitmap is the core: it tries the theme
 * package's drawables first, then each folder of an unpacked theme through IconResourceLoader. The
 * activity, key, mat, mask and cover lookups all build a name and go through it. The loader exists
 * only for a folder theme, and only while the application instance is up; it also supplies the
 * folder theme's app icon, text colour and wallpaper.
 */
package com.zenlanor.cma.iconres;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The icons of one theme, found by name either among a package's drawables or as png/jpg files in
 * the density folders of an unpacked theme folder. A theme with neither source is not valid and
 * finds nothing.
 */
public final class IconTheme {
    /**
     * Searched in this order; the empty entry stands for the theme folder itself, which is tried
     * last.
     */
    private static final String[] FOLDERS = { "app_icon", "extra_icon", "dock_icon", "drawable", "" };

    private final String name;
    private final Resources resources;
    private final String packageName;
    private final File directory;
    private final IconResourceLoader loader;

    IconTheme(String name, Resources resources, String packageName, File directory) {
        this.name = name;
        this.resources = resources;
        this.packageName = packageName;
        this.directory = directory;
        com.zenlanor.cma.clauncher.LauncherApplication app =
                com.zenlanor.cma.clauncher.LauncherApplication.getInstance();
        // The loader is given the device's densityDpi from the application's display metrics.
        loader = directory != null && app != null ? new IconResourceLoader(app,
                app.getResources().getDisplayMetrics().densityDpi) : null;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return resources != null || directory != null;
    }

    /**
     * Loads the theme icon with this exact name; null when the theme has none.
     */
    public Bitmap loadNamedBitmap(String iconName) {
        if (iconName == null) {
            return null;
        }
        try {
            if (resources != null) {
                // getIdentifier returns 0 when no drawable has that name, so a missing icon falls
                // through to the folder search.
                int id = resources.getIdentifier(iconName, "drawable", packageName);
                if (id != 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
                    // A drawable that does not decode to a bitmap, such as an XML drawable, also
                    // falls through.
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
            if (directory != null && loader != null) {
                for (String folder : FOLDERS) {
                    // For "" this is the theme folder; otherwise it is a subfolder such as
                    // <theme>/app_icon.
                    File dir = folder.length() == 0 ? directory : new File(directory, folder);
                    Bitmap bitmap = loader.loadBitmap(dir, iconName);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // too big to decode: the caller falls back to the app's own icon
        }
        return null;
    }

    /**
     * A key such as "dial" or "google+" names its icon in resource form: lower case, with every
     * other character made '_'.
     */
    public Bitmap loadBitmapByKey(String key) {
        return key == null ? null : loadNamedBitmap(toIconName(key));
    }

    /**
     * Tries an unpacked theme's app_icon/<density or drawable>/<pkg_class> picture, then the icon
     * named after the activity ("com_android_camera_camera" for
     * com.android.camera/.Camera), then the icon of the shortcut name mapped to the activity.
     */
    public Bitmap loadActivityBitmap(String packageName, String className) {
        // Only a folder theme has a loader, so a package theme starts with the name lookups.
        Bitmap bitmap = loader != null ? loader.getAppIcon(packageName, className) : null;
        if (bitmap == null) {
            // Package and class are joined with '_' before every character that is not a letter or
            // digit becomes '_', so "a.b" and "C" give "a_b_c".
            bitmap = loadNamedBitmap(toIconName(packageName + "_" + className));
        }
        if (bitmap == null) {
            // getIconName returns null for an unmapped activity, and loadBitmapByKey then returns
            // null without doing a lookup.
            bitmap = loadBitmapByKey(IconNameMapper.INSTANCE.getIconName(packageName, className));
        }
        return bitmap;
    }

    /**
     * Works on the lower-cased text, so only ASCII letters and digits are kept; for example "My
     * Cam" becomes "my_cam". key must not be null.
     */
    static String toIconName(String key) {
        StringBuilder sb = new StringBuilder(key.length());
        for (char c : key.toLowerCase().toCharArray()) {
            sb.append((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') ? c : '_');
        }
        return sb.toString();
    }

    /**
     * The plate drawn under themed app icons; null when the theme has none.
     */
    public Bitmap getMatBitmap() {
        return loadNamedBitmap("icon_mat");
    }

    /**
     * The shape themed app icons are cut to; null when the theme has none.
     */
    public Bitmap getMaskBitmap() {
        return loadNamedBitmap("icon_mask");
    }

    /**
     * The overlay drawn on top of themed app icons; null when the theme has none.
     */
    public Bitmap getCoverBitmap() {
        return loadNamedBitmap("icon_cover");
    }

    /**
     * The label colour the theme sets (its "custom_text_color" colour), or -1 when it sets none.
     */
    public int getCustomTextColor() {
        if (loader != null) {
            // When a loader exists, its colour is returned and the resource colour is never read.
            return loader.getIconColor();
        }
        return loadColor("custom_text_color");
    }

    /**
     * The drawer background colour the theme sets, or -1 when it sets none.
     */
    public int getCustomDrawerBackgroundColor() {
        // Read only from resources, so a theme built without resources always gets -1.
        return loadColor("custom_drawer_background_color");
    }

    private int loadColor(String colorName) {
        if (resources != null) {
            int id = resources.getIdentifier(colorName, "color", packageName);
            if (id != 0) {
                return resources.getColor(id);
            }
        }
        return -1;
    }

    /**
     * -1 for the built-in theme (its waves follow the wallpaper), 0 for an installed theme
     * package, 1 for an unpacked theme folder.
     */
    public int getType() {
        // The folder check comes first, so a folder theme is 1 even if it is named theme_default;
        // the built-in theme is recognised only by its name.
        return directory != null ? 1 : ThemeManager.DEFAULT_THEME.equals(name) ? -1 : 0;
    }

    /**
     * Sets the theme's "wallpaper" picture as the device wallpaper; false when the theme has
     * none or it cannot be set.
     */
    public boolean applyWallpaper(android.app.Application app) {
        // The loader's own wallpaper is tried first; if there is none or it fails, the theme's
        // "wallpaper" picture is looked up like any icon.
        if (loader != null && loader.setWallpaper(app)) {
            return true;
        }
        Bitmap wallpaper = loadNamedBitmap("wallpaper");
        if (wallpaper == null) {
            return false;
        }
        try {
            // setBitmap can throw IOException, which counts as not set.
            android.app.WallpaperManager.getInstance(app).setBitmap(wallpaper);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
