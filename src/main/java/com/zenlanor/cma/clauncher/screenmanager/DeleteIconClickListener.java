/*
 * A click listener bound to one workspace item when it is built; every click, on whatever view,
 * calls postAction on that item with 1002.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

/**
 * Forwards a click to the item with action code 1002, the delete.
 */
final class DeleteIconClickListener implements View.OnClickListener {
  final ScreenManagerWorkspaceItem mItem;
  
  DeleteIconClickListener(ScreenManagerWorkspaceItem item) {
    this.mItem = item;
  }
  
  @Override
  public final void onClick(View view) {
    ScreenManagerWorkspaceItem.postAction(this.mItem, 1002);
  }
}
