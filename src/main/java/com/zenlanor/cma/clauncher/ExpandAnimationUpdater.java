/*
 * Animates the first pageCount pages from the shrunk state back toward full size. At animated
 * value v, the scale is 1 - (1 - v)(1 - oldScale), the Y rotation is (1 - v) × rotationY and the
 * background alpha is (1 - v) × oldBgAlpha.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class ExpandAnimationUpdater implements AnimatorUpdateListener {
    ExpandAnimationUpdater(Workspace workspace, int pageCount,
        float oldScale, float rotationY, float oldBgAlpha) {
      this.workspace = workspace;
      this.pageCount = pageCount;
      this.oldScale = oldScale;
      this.rotationY = rotationY;
      this.oldBgAlpha = oldBgAlpha;
    }
    
    final Workspace workspace;
    final int pageCount;
    final float oldScale;
    final float rotationY;
    final float oldBgAlpha;
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      float value = ((Float) animation.getAnimatedValue()).floatValue();
      // A value of exactly 0 skips the frame, so this listener never applies the starting pose.
      if (value == 0)
        return;
      workspace.invalidate();
      for (int i = 0; i < pageCount && i < workspace.getChildCount(); ++i) {
        final CellLayout child = (CellLayout) workspace.getChildAt(i);
        // Example: with oldScale 0.8 and v 0.5, the scale is 1 - 0.5 × 0.2 = 0.9; at v 1 the page
        // is at scale 1 with no rotation and no background.
        ViewHelper.setScaleY(child,
            1.0f - (1.0f - value) * (1.0f - oldScale));
        ViewHelper.setScaleX(child,
            1.0f - (1.0f - value) * (1.0f - oldScale));
        ViewHelper.setRotationY(child,
            (1.0f - value) * rotationY);
        child.setBackgroundAlphaNoDraw((1.0f - value) * oldBgAlpha);
      }
    }
  }
