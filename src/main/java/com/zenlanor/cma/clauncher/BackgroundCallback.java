/*
 * Single callback fired after the wallpaper-based background changes.
 */
package com.zenlanor.cma.clauncher;

/**
 * Told when the wallpaper-based background changed.
 */
public interface BackgroundCallback {
    void onBackgroundChanged();
}
