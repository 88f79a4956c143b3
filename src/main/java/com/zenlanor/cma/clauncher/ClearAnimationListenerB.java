package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Same as the other clear listener: end and cancel both clear the page indicator's animation.
 */
final class ClearAnimationListenerB extends AnimationListener {
    ClearAnimationListenerB(Workspace workspace) {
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
