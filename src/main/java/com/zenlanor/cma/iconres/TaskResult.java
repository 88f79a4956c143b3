/*
 * A plain mutable result holder; the fields start as false and null.
 */
package com.zenlanor.cma.iconres;

/**
 * What a theme or icon load found: whether it went through, and the live wallpaper's config
 * file when the theme brings one.
 */
public final class TaskResult {
    public boolean success;
    public String liveWallpaperPath;
}
