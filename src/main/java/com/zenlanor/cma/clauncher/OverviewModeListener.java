/*
 * On start, tells every page to draw its background while shrunk. On end, it resets the
 * workspace's transition state, resets each page and only then calls finishOverview, so the pages
 * are already reset when finishOverview runs.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class OverviewModeListener extends AnimatorListenerAdapter {
    OverviewModeListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationStart(Animator event) {
      int count = workspace.getChildCount();
      for (int i = 0; i < count; i++) {
        ((CellLayout) workspace.getChildAt(i)).setIsDrwBgWhenShrink(true);
      }
    }
    
    @Override
    public final void onAnimationEnd(Animator event) {
      workspace.resetTransitionState();
      int count = workspace.getChildCount();
      for (int i = 0; i < count; i++) {
        ((CellLayout) workspace.getChildAt(i)).reset();
      }
      workspace.finishOverview();
    }
  }
