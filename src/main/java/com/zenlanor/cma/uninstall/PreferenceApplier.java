/*
 * Chooses how SharedPreferences edits are saved: getInstance creates one shared applier on first
 * use, using asynchronous apply on API 9 and later and blocking commit below that.
 */
package com.zenlanor.cma.uninstall;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * desc: base class for preference applier
 */
public abstract class PreferenceApplier {

    private static PreferenceApplier instance;

    public abstract void saveEditor(SharedPreferences.Editor editor);

    public static PreferenceApplier getInstance() {
        if (instance == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                instance = new ApplyPreferenceApi9();
            } else {
                instance = new CommitPreferenceLegacy();
            }
        }

        return instance;
    }
}
