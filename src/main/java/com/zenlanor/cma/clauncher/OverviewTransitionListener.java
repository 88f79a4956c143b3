/*
 * Tracks the overview entry animation. isOverviewAnimating becomes true on start and is cleared by
 * a ResetFlagTask posted 500 ms after the end. The end itself marks the overview visible, resets
 * the transition state, hides the overview buttons, and removes each page's click listener and
 * shrink background.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class OverviewTransitionListener extends AnimatorListenerAdapter {
    OverviewTransitionListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationStart(Animator event) {
      workspace.isOverviewAnimating = true;
    }
    
    @Override
    public final void onAnimationEnd(Animator event) {
      workspace.postDelayed(new ResetFlagTask(this), 500);
      workspace.overviewVisible = true;
      workspace.resetTransitionState();
      workspace.hideOverviewButtons();
      for (int i = 0; i < workspace.getChildCount(); i++) {
        final CellLayout screen = (CellLayout) workspace.getChildAt(i);
        screen.setOnClickListener(null);
        screen.setIsDrwBgWhenShrink(false);
      }
    }
  }
