package com.zenlanor.cma.uninstall;

import android.content.SharedPreferences;

/**
 * desc: saving preference by commit for android api < 9
 */
final class CommitPreferenceLegacy extends PreferenceApplier {

    @Override
    public final void saveEditor(SharedPreferences.Editor editor) {
        // Synchronous write; its result is ignored.
        editor.commit();
    }
}
