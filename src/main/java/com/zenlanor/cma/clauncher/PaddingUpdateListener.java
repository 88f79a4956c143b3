/*
 * Sets the page indicator's bottom padding to the animated value times maxPadding on each frame,
 * truncated to int, with the other sides kept at 0; for example, 0.5 with maxPadding 30 gives 15
 * pixels.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class PaddingUpdateListener implements AnimatorUpdateListener {
    PaddingUpdateListener(Workspace workspace, int maxPadding) {
      this.workspace = workspace;
      this.maxPadding = maxPadding;
    }
    
    final Workspace workspace;
    
    final int maxPadding;
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      final float val = ((Float) animation.getValue()).floatValue();
      this.workspace.pageIndicator.setPadding(0, 0, 0, (int) (val * this.maxPadding));
    }
  }
