/*
 * Runnable for deferred execution that forwards a workspace item and an index to that item's
 * workspace handleAction.
 */
package com.zenlanor.cma.clauncher.screenmanager;

final class ItemDelayedRunnable implements Runnable {
  final ScreenManagerWorkspaceItem mItem;
  
  final int mIndex;
  
  ItemDelayedRunnable(ScreenManagerWorkspaceItem item, int index) {
    this.mItem = item;
    this.mIndex = index;
  }
  
  @Override
  public final void run() {
    this.mItem.workspace.handleAction(this.mItem, this.mIndex);
  }
}
