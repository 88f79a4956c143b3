/*
 * Plain int codes for the browse screen's overlay; nothing checks them, so any int can be passed
 * where a mode is expected.
 */
package com.zenlanor.elegant.wallpaper;

/**
 * What the wallpaper browse screen shows over the preview.
 */
public final class BrowseMode {

    /** Title bar, move bar and download bar. */
    public static final int NORMAL = 0;

    /** The mock home screen icons, bars hidden. */
    public static final int ICONS = 1;

    /** The bare preview. */
    public static final int BROWSE = 2;

    private BrowseMode() {
    }
}
