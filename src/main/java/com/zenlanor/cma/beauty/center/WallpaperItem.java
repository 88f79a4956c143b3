package com.zenlanor.cma.beauty.center;

/**
 * One wallpaper of the hot-wallpaper list, as Gson reads it from the server and stores it.
 */
public class WallpaperItem {
}
