/*
 * Feeds each frame's animated value, read with getValue and unboxed as a Float, into the
 * workspace's background alpha; a non-Float value would throw ClassCastException.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class BackgroundAlphaUpdateListener implements AnimatorUpdateListener {
    BackgroundAlphaUpdateListener(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      workspace.setBackgroundAlpha(((Float) animation.getValue()).floatValue());
    }
  }
