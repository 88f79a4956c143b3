/*
 * On every frame of a framework ValueAnimator, passes the captured view to
 * Workspace.updateViewState; the animated value itself is not read.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.view.View;

final class WorkspaceAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    WorkspaceAnimationUpdateListener(Workspace workspace, View child) {
      this.workspace = workspace;
      this.view = child;
    }
    
    final Workspace workspace;
    final View view;
    
    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
      Workspace.updateViewState(view);
    }
  }
