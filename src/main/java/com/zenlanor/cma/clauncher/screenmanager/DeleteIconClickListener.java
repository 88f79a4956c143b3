package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

/**
 * The delete badge of a thumbnail was tapped: the item asks for action 1002 (delete).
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
