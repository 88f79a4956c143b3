/*
 * Starts the stored intent from the launcher when run. Any exception, such as a missing activity,
 * is caught and shown as a short activity_not_found toast instead of propagating.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.R;

final class StartActivityRunnable implements Runnable {
    final Launcher launcher;
    final Intent intent;

    StartActivityRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            this.launcher.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
