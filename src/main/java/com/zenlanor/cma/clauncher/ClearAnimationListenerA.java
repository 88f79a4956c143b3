package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Clears the page indicator's animation whether the animation ends or is cancelled, so it never
 * stays applied.
 */
final class ClearAnimationListenerA extends AnimationListener {
    ClearAnimationListenerA(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationEnd(AnimationEvent event) {
      this.workspace.pageIndicator.clearAnimation();
    }
    
    @Override
    public final void onAnimationCancel(AnimationEvent event) {
      this.workspace.pageIndicator.clearAnimation();
    }
  }
