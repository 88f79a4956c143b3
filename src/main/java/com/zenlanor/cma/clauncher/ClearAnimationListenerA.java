/*
 * Clears any view animation on the workspace's page indicator when an animator ends or is
 * cancelled, so the indicator is released whichever way the animation stops.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ClearAnimationListenerA extends AnimatorListenerAdapter {
    ClearAnimationListenerA(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationEnd(Animator event) {
      this.workspace.pageIndicator.clearAnimation();
    }
    
    @Override
    public final void onAnimationCancel(Animator event) {
      this.workspace.pageIndicator.clearAnimation();
    }
  }
