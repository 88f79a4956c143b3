/*
 * Handler that dispatches three grade-screen message codes: 1 passes arg1 to updateGrade, 2 shows
 * the result, and 3 runs the delayed dismiss that DelayedSendThread schedules. A message is
 * dropped once the weakly held activity has been collected, but the work itself goes to the
 * strongly held activity field, which the constructor takes separately and so may be a different
 * instance.
 */
package com.zenlanor.cma.recommend;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class GradeHandler extends Handler {

    private final WeakReference<GradeActivity> activityRef;
    final GradeActivity activity;

    public GradeHandler(final GradeActivity activity, final GradeActivity ref) {
        this.activity = activity;
        activityRef = new WeakReference<GradeActivity>(ref);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final GradeActivity act = activityRef.get();
        if (act == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // arg1 is already an int, so the cast boxes and unboxes it without changing the
                // value.
                final int grade = (Integer) msg.arg1;
                activity.updateGrade(grade);
                break;
            case 2:
                GradeActivity.showResult(activity);
                break;
            case 3:
                GradeActivity.dismissDelayed(activity);
                break;
            default:
                break;
        }
    }
}
