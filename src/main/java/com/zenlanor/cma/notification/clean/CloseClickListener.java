/*
 * Click handler for the popup's close button; it asks the popup's launcher to close the
 * memory-clean popup.
 */
package com.zenlanor.cma.notification.clean;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final MemoryCleanPopup popup;
  
  CloseClickListener(MemoryCleanPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public final void onClick(View view)
  {
    popup.launcher.closeMemoryCleanPopup();
  }
}
