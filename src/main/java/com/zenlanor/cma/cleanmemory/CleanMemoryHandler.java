/*
 * Drives the memory ring's progress on the looper of the thread that built it, turning message
 * codes into steps on its CleanMemoryLayer. Code 1 redraws the current target. Code 3 starts the
 * clean animation and, when results are wanted, may open the result screen. Code 4 counts
 * targetProgress up toward progress one message at a time, then finishes the clean. Code 5
 * recolours the label.
 */
package com.zenlanor.cma.cleanmemory;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class CleanMemoryHandler extends Handler {
    final CleanMemoryLayer layer;

    CleanMemoryHandler(final CleanMemoryLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                layer.updateProgress(layer.targetProgress);
                break;
            case 3:
                CleanMemoryLayer.startCleanAnimation(layer);
                if (layer.showResult) {
                    CleanMemoryLayer.launchCleanActivity(layer);
                }
                break;
            case 4:
                // The step is 2 while the gap is over 20, then 1. For example, progress 70 and
                // target 40 give a gap of 30, so the target moves to 42.
                if (layer.progress - layer.targetProgress > 20) {
                    layer.targetProgress += 2;
                } else {
                    layer.targetProgress++;
                }
                layer.updateProgress(layer.targetProgress);
                // Code 4 re-posts itself with no delay until the target reaches progress, and only
                // then does finishClean end the run.
                if (layer.targetProgress < layer.progress) {
                    sendEmptyMessage(4);
                } else {
                    CleanMemoryLayer.finishClean(layer);
                }
                break;
            case 5:
                final TextView cm_name = (TextView) layer.findViewById(R.id.cm_name);
                // arg1 carries the text colour. -1 is treated as unset and replaced with opaque
                // white, which is also -1.
                if (msg.arg1 != -1) {
                    cm_name.setTextColor(msg.arg1);
                } else {
                    // white
                    cm_name.setTextColor(-1);
                }
                break;
        }
    }
}
