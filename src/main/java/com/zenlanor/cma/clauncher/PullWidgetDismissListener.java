/*
 * When the pull-widget dialog closes, re-enables the pull handle's callback, undoing the disable
 * done when the dialog opened. A null handle is skipped.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class PullWidgetDismissListener implements DialogInterface.OnDismissListener {
  final PullWidgetLongClickListener listener;

  PullWidgetDismissListener(PullWidgetLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (listener.launcher.pullHandleView != null) {
      listener.launcher.pullHandleView.setPullCallBackEnabled(true);
    }
  }
}
