/*
 * Dialog click handler that passes the stored workspace and view to
 * ScreenManagerWorkspace.confirmDelete, whichever button index was pressed.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.DialogInterface;
import android.view.View;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final ScreenManagerWorkspace mWorkspace;
  
  final View mView;
  
  DeleteConfirmListener(ScreenManagerWorkspace workspace, View view) {
    this.mWorkspace = workspace;
    this.mView = view;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ScreenManagerWorkspace.confirmDelete(this.mWorkspace, this.mView);
  }
}
