/*
 * Forwards each change of the smart-locker checkbox on the welcome page to TrendingManager, so the
 * stored switch follows the box; the held activity reference is not read.
 */
package com.zenlanor.cma.welcomeActivity;

import android.widget.CompoundButton;

import com.zenlanor.cma.browser.TrendingManager;

final class LockerCheckListener implements CompoundButton.OnCheckedChangeListener {

            LockerCheckListener(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                TrendingManager.getInstance().setSmartLockerSwitch(isChecked);                
            }
        }
