/*
 * Copies the wallpaper checkbox state into the activity's useWallpaper flag, which
 * StartupCheckRunnable later reads to decide whether to apply the theme wallpaper.
 */
package com.zenlanor.cma.welcomeActivity;

import android.widget.CompoundButton;

final class WallpaperCheckListener implements CompoundButton.OnCheckedChangeListener {

            WallpaperCheckListener(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                activity.useWallpaper = isChecked;
            }
        }
