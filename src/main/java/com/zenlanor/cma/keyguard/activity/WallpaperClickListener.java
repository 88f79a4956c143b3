/*
 * Starts the lock wallpaper activity from the settings page with an explicit intent; the settings
 * page is not finished, so it stays underneath.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Intent;
import android.view.View;

/**
 * The wallpaper row: opens the lock wallpaper page.
 */
final class WallpaperClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    WallpaperClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, KeyguardSettingWallPaperActivity.class));
    }
}
