/*
 * On the drag layer's first global layout, unregisters itself and then calls onDragLayerLaidOut,
 * so later layouts do not repeat the call.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class LayoutDoneListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final Launcher launcher;

  LayoutDoneListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onGlobalLayout() {
    launcher.dragLayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    launcher.onDragLayerLaidOut();
  }
}
