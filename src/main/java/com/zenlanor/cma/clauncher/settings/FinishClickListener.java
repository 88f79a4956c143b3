/*
 * Click listener for AdvancedActivity's left title button; it finishes the activity without
 * setting a result.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AdvancedActivity activity;

    FinishClickListener(AdvancedActivity activitiy) {
        this.activity = activitiy;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
