/*
 * Runs a two-step timeout for a busy wheel widget layout: message 1365 warns with a toast and
 * queues message 1366 eight seconds later, and 1366 resets the loading state if the layout is
 * still busy.
 */
package com.zenlanor.cma.wheelwidget;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.concurrent.TimeUnit;

final class WheelWidgetHandler extends com.zenlanor.cma.base.WeakTargetHandler {
  public WheelWidgetHandler(WheelWidgetLayout wheelWidgetLayout) {
    super(wheelWidgetLayout);
  }

  @Override
  public final void handleTargetMessage(Message msg, Object target) {
    WheelWidgetLayout p = (WheelWidgetLayout)target;
    switch (msg.what) {
      case 1365:
        // Both steps check the busy flag, so a target that is gone, or a layout that finished
        // loading in between, ends the sequence.
        if (p == null || !p.busy) break;
        if (getLooper() != null) {
          ToastUtils.showStringResToast(p.getContext(), R.string.wallpaper_network_slow,
              Toast.LENGTH_SHORT);
        }
        sendEmptyMessageDelayed(1366, TimeUnit.SECONDS.toMillis(8l));
        break;
      case 1366:
        if (p == null || !p.busy) break;
        if (getLooper() == null) {
          Looper.prepare();
        }
        p.resetLoading();
        break;
      default:
    }
  }
}
