/*
 * Handles the rate-us opt-out click: it passes the activity to recordDisableClick, writes the
 * one-way rate-us off flag, then finishes the activity.
 */
package com.zenlanor.cma;

import android.view.View;

final class RateUsDisableClickListener implements View.OnClickListener {
    final RateUsActivity activity;
    
    RateUsDisableClickListener(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RateUsActivity.recordDisableClick(activity);
        PreferencesManager.getInstance().disableRateUs();
        activity.finish();
    }
}
