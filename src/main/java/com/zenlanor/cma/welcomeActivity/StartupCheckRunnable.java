/*
 * Runs on the thread that startIntro starts. Only when the wallpaper checkbox is ticked and a
 * current theme exists does it apply that theme's wallpaper, turn off the Christmas wallpaper
 * preference and save whether the apply succeeded.
 */
package com.zenlanor.cma.welcomeActivity;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.StorageDirs;
import com.zenlanor.cma.iconres.ThemeManager;

final class StartupCheckRunnable implements Runnable {

            StartupCheckRunnable(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void run() {
                // useWallpaper is read when the thread runs, so it reflects the checkbox at that
                // moment.
                if (activity.useWallpaper && ThemeManager.getInstance() != null
                        && ThemeManager.getInstance().getTheme() != null) {
                    boolean success = ThemeManager.getInstance().getTheme()
                            .applyWallpaper(activity.getApplication());
                    PreferencesManager.getInstance().disableChristmasWallpaper();
                    StorageDirs.saveThemeApplied(activity, success);
                }
            }
        }
