/*
 * Handles the cancel button of the dialog built by PullWidgetLongClickListener. It dismisses the
 * dialog unless the launcher activity is already finishing.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final PullWidgetLongClickListener parent;
  final Dialog dialog;

  CancelClickListener(PullWidgetLongClickListener parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    if (!parent.launcher.isFinishing()) {
      dialog.dismiss();
    }
  }
}
