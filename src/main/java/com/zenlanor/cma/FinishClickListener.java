/*
 * No-button handler for FeedBackActivity that closes the activity by finishing it.
 */
package com.zenlanor.cma;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FinishClickListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
