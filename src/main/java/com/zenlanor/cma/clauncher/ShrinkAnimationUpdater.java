/*
 * Animates the first pageCount pages into the shrunk state. At animated value v, the scale is 1 -
 * (1 - shrinkScale) × v, the Y rotation is v × rotationY and the background alpha is v.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class ShrinkAnimationUpdater implements AnimatorUpdateListener {
    ShrinkAnimationUpdater(Workspace workspace, int pageCount,
        float rotationY) {
      this.workspace = workspace;
      this.pageCount = pageCount;
      this.rotationY = rotationY;
    }
    
    final Workspace workspace;
    final int pageCount;
    final float rotationY;
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      float value = ((Float) animation.getAnimatedValue()).floatValue();
      // A value of exactly 0 skips the whole frame, including the invalidate.
      if (value == 0)
        return;
      workspace.invalidate();
      // pageCount was taken when the updater was made; pages removed since are skipped.
      for (int i = 0; i < pageCount && i < workspace.getChildCount(); ++i) {
        final CellLayout child = (CellLayout) workspace.getChildAt(i);
        // Example: with shrinkScale 0.7 and v 0.5, the scale is 1 - 0.3 × 0.5 = 0.85; at v 1 the
        // page reaches shrinkScale and the full rotation.
        ViewHelper
            .setScaleY(child,
                1.0f - (1.0f - Workspace.shrinkScale)
                    * value);
        ViewHelper
            .setScaleX(child,
                1.0f - (1.0f - Workspace.shrinkScale)
                    * value);
        ViewHelper
            .setRotationY(child, value
                * rotationY);
        child.setBackgroundAlphaNoDraw(value
            * (1.0f));
      }
    }
  }
