/*
 * A Runnable that passes an AppearanceActivity's particle and wallpaper-scroll title views to its
 * static showTitleIcon, with a null second argument.
 */
package com.zenlanor.cma.clauncher.settings;

import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class AppearanceTitleRefresher implements Runnable {
    final AppearanceActivity activity;

    AppearanceTitleRefresher(AppearanceActivity acty) {
        activity = acty;
    }

    @Override
    public final void run() {
        AppearanceActivity.showTitleIcon((TextView) activity.findViewById(R.id.particle_title), null);
        AppearanceActivity.showTitleIcon((TextView) activity.findViewById(R.id.wallpaper_scroll_title), null);
    }
}
