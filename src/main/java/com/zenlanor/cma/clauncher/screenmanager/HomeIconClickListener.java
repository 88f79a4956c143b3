package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

/**
 * The home badge of a thumbnail was tapped: the item asks for action 1001 (make it the default screen).
 */
final class HomeIconClickListener implements View.OnClickListener {
  final ScreenManagerWorkspaceItem mItem;
  
  HomeIconClickListener(ScreenManagerWorkspaceItem item) {
    this.mItem = item;
  }
  
  @Override
  public final void onClick(View view) {
    ScreenManagerWorkspaceItem.postAction(this.mItem, 1001);
  }
}
