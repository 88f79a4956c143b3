/*
 * Forwards to Launcher at once: onCreate starts Launcher and finishes this activity without
 * setting any content.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A second home entry, enabled only while LauncherProviderNew resolves the home intent on the first
 * start; if the system starts it, it hands over to the Launcher.
 */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, Launcher.class);
        // FLAG_ACTIVITY_NEW_TASK lets Launcher start in its own task instead of joining this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
