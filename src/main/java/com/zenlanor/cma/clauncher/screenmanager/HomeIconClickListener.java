/*
 * A click listener bound to one workspace item when it is built; every click, on whatever view,
 * calls postAction on that item with 1001.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

/**
 * Forwards a click to the item with action code 1001, which makes it the home screen.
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
