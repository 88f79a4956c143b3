/*
 * Handler that turns message codes 1 to 3 into showDialog calls with the same id, skipped while
 * the activity is finishing. Code 1 puts the message's RecommendData into a Bundle under "data";
 * codes 2 and 3 pass no arguments, and other codes are ignored.
 */
package com.zenlanor.cma.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RecommendAppHandler extends Handler {
    final RecommendAppActivity activity;

    RecommendAppHandler(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                if (!activity.isFinishing()) {
                    Bundle b = new Bundle();
                    // msg.obj must be a RecommendData, or this cast throws ClassCastException.
                    b.putParcelable("data", (RecommendAppActivity.RecommendData)msg.obj);
                    activity.showDialog(1,b);
                }
                break;
            case 2:
                if (!activity.isFinishing()) {
                    activity.showDialog(2,null);
                }
                break;
            case 3:
                if (!activity.isFinishing()) {
                    activity.showDialog(3,null);
                }
                break;
        }
    }
}
