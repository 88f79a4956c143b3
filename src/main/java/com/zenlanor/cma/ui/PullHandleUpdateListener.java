/*
 * Redraws the owning PullHandleView on each frame of the rest animation, so the line drawn in
 * onDraw follows the moving handle.
 */
package com.zenlanor.cma.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class PullHandleUpdateListener implements AnimatorUpdateListener
{
  final PullHandleView pullHandleView;

  PullHandleUpdateListener(PullHandleView pullhandleview)
  {
    pullHandleView = pullhandleview;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    pullHandleView.invalidate();
  }
}
