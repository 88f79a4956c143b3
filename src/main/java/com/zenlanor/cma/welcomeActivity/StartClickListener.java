/*
 * Handles the start button. It records consent, then either plays the exit animation through
 * startIntro or, when a selected theme has not yet been applied, marks it applied and finishes at
 * once.
 */
package com.zenlanor.cma.welcomeActivity;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.StorageDirs;
import com.zenlanor.elegant.analytics.Analytics;

final class StartClickListener implements View.OnClickListener {

            StartClickListener(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void onClick(View v) {
                PreferencesManager.getInstance().setUxApproveAllow(true);
                // The animated path is taken when the intro theme was already applied or no theme
                // path is selected.
                if (PreferencesManager.getInstance().isIntroThemeApplied()
                        || TextUtils.isEmpty(StorageDirs.getSelectedThemePath(activity))) {
                    activity.startIntro();
                } else {
                    Whatsnews.startedFromButton = true;
                    PreferencesManager.getInstance().markIntroThemeApplied();   
                    Analytics.logEvent("start_page",
                            "click",
                            "click_start_btn");
                    activity.finishIntro();
                }
                // Set after both branches; onAnimationEnd reads it when the 400 ms slide ends and
                // then finishes instead of only hiding the intro.
                activity.pageDone = true;
            }
        }
