/*
 * Handles the dialog's remove button by logging the click, disabling the swinging ring in
 * preferences, and dismissing the dialog. The dismiss then re-enables the pull callback through
 * PullWidgetDismissListener. Nothing happens if the handle is null or the activity is finishing.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.view.View;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ui.PullHandleView;
import com.zenlanor.elegant.analytics.Analytics;

final class RemoveClickListener implements View.OnClickListener {
  final PullWidgetLongClickListener parent;
  final Dialog dialog;

  RemoveClickListener(PullWidgetLongClickListener parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    if (parent.launcher.pullHandleView != null) {
      if (!parent.launcher.isFinishing()) {
        Analytics.logEvent("homescreen_hook", "guide_click", "click_remove_btn");
        PreferencesManager.getInstance().disableSwingingRing();
        PullHandleView view1 = parent.launcher.pullHandleView;
        dialog.dismiss();
      }
    }
  }
}
