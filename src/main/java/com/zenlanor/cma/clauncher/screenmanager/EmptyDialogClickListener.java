/*
 * Dialog click handler whose onClick does nothing, so a button can be given a listener that
 * performs no action.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
  final ScreenManagerWorkspace mWorkspace;
  
  EmptyDialogClickListener(ScreenManagerWorkspace workspace) {
    this.mWorkspace = workspace;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
