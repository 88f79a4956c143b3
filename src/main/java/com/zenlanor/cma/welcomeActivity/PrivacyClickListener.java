/*
 * Handles taps on the underlined policy link of the welcome page by recording an analytics event
 * and then opening the privacy screen.
 */
package com.zenlanor.cma.welcomeActivity;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.ClauncherPrivacy;
import com.zenlanor.elegant.analytics.Analytics;

final class PrivacyClickListener implements View.OnClickListener {

            PrivacyClickListener(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void onClick(View v) {                
                Analytics.logEvent("first_launch_page",
                        "click","click_privacy_policy");
                // The explicit intent takes the activity as its context and ClauncherPrivacy as
                // its target, and the same activity starts it, so the privacy screen opens on top
                // of the welcome page.
                Intent intent = new Intent();
                intent.setClass(activity, ClauncherPrivacy.class);
                activity.startActivity(intent);
            }
        }
