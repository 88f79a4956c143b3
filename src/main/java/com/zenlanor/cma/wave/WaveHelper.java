/*
 * applyColors reads the stored wallpaper luminance and gives both of the launcher's wave bands the
 * same colour.
 */
package com.zenlanor.cma.wave;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;

/**
 * Colours the home screen's waves against the wallpaper: dark waves on a light wallpaper (average
 * luminance above 195, as the icon labels use), light ones otherwise.
 */
public final class WaveHelper {
    /**
     * Both colours share the same low alpha of 0x33 and differ only in RGB, white versus black.
     */
    static final int LIGHT = 0x33ffffff;
    static final int DARK = 0x33000000;

    private WaveHelper() {
    }

    public static int colorFor(float wallpaperLuminance) {
        // The test is strictly greater than, so 196 gives DARK while 195 still gives LIGHT.
        return wallpaperLuminance > 195 ? DARK : LIGHT;
    }

    public static void applyColors(Launcher launcher) {
        int color = colorFor(PreferencesManager.getInstance().getWallpaperColor());
        launcher.getTopWave().setWaveColor(color);
        launcher.getBottomWave().setWaveColor(color);
    }
}
