/*
 * Base activity that fixes portrait orientation from onCreate and lets only one orientation
 * request through per instance. It also forwards resume and pause to the analytics library.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zenlanor.elegant.analytics.Analytics;

/**
 * Activity that locks itself to portrait once and reports resume and pause to analytics.
 */
public class FixeOrientationActivity extends Activity {
    private boolean orientationSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the activity is already portrait, no request is made, so the one-shot flag stays
        // clear and the first later call still applies.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only the first request takes effect.
        if (!orientationSet) {
            super.setRequestedOrientation(requestedOrientation);
            orientationSet = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}
