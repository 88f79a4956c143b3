/*
 * OK-button handler for FeedBackActivity that passes the activity to
 * MoreAppConfig.initMoreAppOrAds.
 */
package com.zenlanor.cma;

import android.view.View;

import com.ralterix.ilauncher.updateilauncher.constance.MoreAppConfig;

final class MoreAppClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    MoreAppClickListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        MoreAppConfig.initMoreAppOrAds(this.activity);
    }
}
