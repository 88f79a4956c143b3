package com.zenlanor.cma.uninstall;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * desc: saving preference by apply for android api >= 9
 */
final class ApplyPreferenceApi9 extends PreferenceApplier {

    @SuppressLint("NewApi")
    @Override
    public final void saveEditor(SharedPreferences.Editor editor) {
        // Asynchronous and returns no success result.
        editor.apply();
    }
}
