/*
 * On either the end or the cancel of an animator, clears the view animation on the workspace's
 * page indicator, so both ways of stopping leave it the same.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ClearAnimationListenerB extends AnimatorListenerAdapter {
    ClearAnimationListenerB(Workspace workspace) {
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
