/*
 * Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
 * method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load.
 */
package android.app.wallpaper;

/**
 * Has no members; only its name needs to resolve when classes that refer to it are loaded.
 */
public final class WallpaperDescription {
}
