package com.zenlanor.cma.clauncher;

import android.app.ProgressDialog;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The desktop settings screen; its reset item wipes the launcher's data (ResetSettingsThread) and
 * starts the launcher anew with the default layout.
 */
public class DesktopSettings extends CmaActivity {
    private ProgressDialog resetProgress;

    /**
     * Resets the desktop: favorites, drawer, preferences and caches go, off the UI thread.
     */
    void resetSettings() {
        resetProgress = ProgressDialog.show(this, null, getString(R.string.reset_in_progress),
                true, false);
        new ResetSettingsThread(this).start();
    }

    /**
     * The reset is done: the open screens close and the process ends, so the next start reads
     * the reset markers and loads the default layout.
     */
    static void onResetFinished(DesktopSettings settings) {
        if (settings.resetProgress != null) {
            settings.resetProgress.dismiss();
        }
        ((LauncherApplication) settings.getApplication()).finishActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
