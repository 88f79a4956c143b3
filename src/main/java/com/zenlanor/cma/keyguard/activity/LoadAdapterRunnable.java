/*
 * Holds the activity and the mode so that the showTips call can be posted and run later.
 */
package com.zenlanor.cma.keyguard.activity;

/**
 * Shows the access tip for a mode over the system settings page just opened.
 */
final class LoadAdapterRunnable implements Runnable {
    final KeyguardSettingActivity activity;
    final int tipsMode;

    LoadAdapterRunnable(KeyguardSettingActivity activity, int tipsMode) {
        this.activity = activity;
        this.tipsMode = tipsMode;
    }

    @Override
    public void run() {
        KeyguardSettingActivity.showTips(activity, tipsMode);
    }
}
