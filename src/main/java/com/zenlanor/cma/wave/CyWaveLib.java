/*
 * The library loads once, when the class is first used, so reading loadSucceeded is itself what
 * triggers the load.
 */
package com.zenlanor.cma.wave;

import android.util.Log;

/**
 * Native library behind the water-wave live wallpaper; loadSucceeded tells whether it could be
 * loaded on this device.
 */
public final class CyWaveLib {
    public static boolean loadSucceeded;

    static {
        try {
            System.loadLibrary("cywave");
            loadSucceeded = true;
        } catch (Throwable t) {
            Log.w("CyWaveLib", "wave library not loaded", t);
            loadSucceeded = false;
        }
    }

    private CyWaveLib() {
    }
}
