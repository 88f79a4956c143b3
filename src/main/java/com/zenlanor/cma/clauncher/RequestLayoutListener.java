/*
 * Requests layout of the AnimatedLayout on every animation frame, so layout runs again each frame;
 * the animated value is not read.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class RequestLayoutListener
  implements AnimatorUpdateListener
{
  final AnimatedLayout layout;

  RequestLayoutListener(AnimatedLayout animatedLayout)
  {
    this.layout = animatedLayout;
  }
  
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    this.layout.requestLayout();
  }
}
