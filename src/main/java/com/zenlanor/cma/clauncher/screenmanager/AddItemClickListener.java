package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

/**
 * Forwards a click to the item with action code 1002.
 */
final class AddItemClickListener implements View.OnClickListener {
  final ScreenManagerWorkspaceItem mItem;
  
  AddItemClickListener(ScreenManagerWorkspaceItem item) {
    this.mItem = item;
  }
  
  @Override
  public final void onClick(View view) {
    ScreenManagerWorkspaceItem.postAction(this.mItem, 1002);
  }
}
