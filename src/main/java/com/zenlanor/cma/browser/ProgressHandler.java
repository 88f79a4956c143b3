/*
 * Animates a HorizontalProgressBar on the given Looper with messages it posts to itself; each one
 * raises the bar's lastProgress and redraws it. Message 1000 catches lastProgress up to the real
 * progress in steps of 80 every 25 ms. Message 1001 creeps it forward every 60 ms until it reaches
 * 9000.
 */
package com.zenlanor.cma.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {
    final HorizontalProgressBar bar;

    ProgressHandler(HorizontalProgressBar horizontalprogressbar, Looper looper) {
        super(looper);
        bar = horizontalprogressbar;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1000:
                if (bar.lastProgress < bar.progress) {
                    bar.lastProgress = 80 + bar.lastProgress;
                    // Removing any pending 1001 before posting it again leaves a single creep
                    // message queued, and pushes creeping back while catch-up continues.
                    removeMessages(1001);
                    sendEmptyMessageDelayed(1001, 100L);
                    sendEmptyMessageDelayed(1000, 25L);
                    bar.invalidate();
                }
                break;

            case 1001:
                // Advance more slowly the further the progress already is
                if (bar.lastProgress < 9000) {
                    double d = bar.progressStep * 8;
                    if (bar.lastProgress > 7000) {
                        d = bar.progressStep;
                    } else if (bar.lastProgress > 6000) {
                        d = bar.progressStep * 2;
                    } else if (bar.lastProgress > 3000) {
                        d = bar.progressStep * 4;
                    }
                    // With progressStep 10, the step is 80 at 2000, 40 at 4000, 20 at 6500 and 10
                    // at 8000; reposting stops once lastProgress reaches 9000.
                    sendEmptyMessageDelayed(1001, 60L);
                    bar.lastProgress = (int) (d + bar.lastProgress);
                    bar.invalidate();
                }
                break;
        }
    }
}
