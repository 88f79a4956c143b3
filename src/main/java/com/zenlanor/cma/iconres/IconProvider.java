/*
 * Declares what a theme icon source must supply: app, dock and widget bitmaps, the mat and cover
 * pieces, colour and masking flags, and wallpaper setting. Each subclass is built for one
 * application and one screen density.
 */
package com.zenlanor.cma.iconres;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * A source of theme bitmaps and settings for one screen density.
 */
public abstract class IconProvider {
    protected final LauncherApplication application;
    /**
     * The screen density the subclass loads bitmaps for, fixed at construction.
     */
    protected final int density;

    protected IconProvider(LauncherApplication application, int density) {
        this.application = application;
        this.density = density;
    }

    public abstract IconSource getDataSource();

    public abstract void setDataSource(IconSource dataSource);

    public abstract boolean isDefaultSource();

    public abstract boolean isEnabled();

    /**
     * componentName is a flattened component; how version is used is left to the subclass.
     */
    public abstract Bitmap getAppIcon(String componentName, String version);

    public abstract Bitmap getDockIcon(String targetFileName);

    public abstract Bitmap getWidgetIcon(String targetFileName);

    public abstract boolean setWallpaper(Context context);

    public abstract int getIconColor();

    public abstract boolean isMaskAll();

    public abstract boolean isSmartPalette();

    public abstract Bitmap getCustomizeMat(int type);

    public abstract Bitmap getCustomizeCover();

    public abstract Bitmap getIconWithFallback(String componentName);
}
