package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * isTransitioning is true only between start and end; shared state is cleared after the reset.
 */
final class TransitionListener extends AnimationListener {
    TransitionListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationStart(AnimationEvent event) {
      workspace.isTransitioning = true;
    }
    
    @Override
    public final void onAnimationEnd(AnimationEvent event) {
      workspace.isTransitioning = false;
      workspace.resetTransitionState();
      Workspace.clearSharedState();
    }
  }
