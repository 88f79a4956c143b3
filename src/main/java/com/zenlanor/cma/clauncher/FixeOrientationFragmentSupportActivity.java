/*
 * Base activity that locks itself to portrait, drops saved fragment state so that fragments are
 * not restored after recreation, and reports resume and pause to Analytics.
 */
package com.zenlanor.cma.clauncher;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenlanor.elegant.analytics.Analytics;

public class FixeOrientationFragmentSupportActivity extends FragmentActivity {
    private boolean orientationSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. When a change is needed, this call uses up the single
        // request that setRequestedOrientation below allows.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (savedInstanceState != null) {
            // Removing this key before super.onCreate keeps the support library from rebuilding
            // fragments out of the saved bundle.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only the first call on each instance reaches the framework, and later requests are
        // silently dropped.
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
