/*
 * Runs on the handler after showCling's delay: it builds the cling layout and shows it only if not
 * dismissed meanwhile. On some devices it then starts top-task polling, and any exception falls
 * back to the toast.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.ViewGroup;

import com.zenlanor.cma.clauncher.b.DeviceUtils;

final class ClingRunnable implements Runnable {
    ClingRunnable(Context c) {
        context = c;
    }

    final Context context;

    @Override
    public final void run() {
        try {

            final ViewGroup layout = ClingOverlay.buildClingLayout(context);

            // dismissCling clears pendingRunnable, so a dismissal during the delay suppresses the
            // window.
            if (layout != null && ClingOverlay.pendingRunnable != null) {
                ClingOverlay.showOverlay(context, layout);
            }

            if (ClingOverlay.isSamsung() && DeviceUtils.canWatchRunningTasks()) {
                ClingOverlay.startTopActivityWatch(context);
            }

        } catch (Exception e) {
            ClingOverlay.showDefaultSettingToast(context);
        }
    }
}
