/*
 * Keeps workspace.isTransitioning true from the start of an animation to its end. On end it also
 * resets the transition state and then clears Workspace's shared static state, in that order.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class TransitionListener extends AnimatorListenerAdapter {
    TransitionListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationStart(Animator event) {
      workspace.isTransitioning = true;
    }
    
    @Override
    public final void onAnimationEnd(Animator event) {
      workspace.isTransitioning = false;
      workspace.resetTransitionState();
      Workspace.clearSharedState();
    }
  }
