/*
 * Runnable posted by RippleView's constructor that starts the ripple. It cancels any running
 * ripple, then animates the view's radius from 0 to half its width over 800 ms with ease-in-out
 * timing.
 */
package com.zenlanor.cma.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

final class RippleStarter
  implements Runnable
{
  final RippleView rippleView;

  RippleStarter(RippleView ripplebutton)
  {
    rippleView = ripplebutton;
  }

  @Override
  public final void run()
  {
    Math.max((float)Math.sqrt(rippleView.touchX * rippleView.touchX + rippleView.touchY * rippleView.touchY), rippleView.maxRadius);
    if (rippleView.animating)
      rippleView.rippleAnimator.cancel();
    // The "radius" property name makes ObjectAnimator call setRadius on every frame.
    rippleView.rippleAnimator = ObjectAnimator.ofFloat(rippleView, "radius", new float[] {
      0.0F, rippleView.getWidth() / 2
    });
    rippleView.rippleAnimator.setDuration(800L);
    // A repeat count of 2 gives three passes in all, and the end listener resets only once, after
    // the last pass.
    rippleView.rippleAnimator.setRepeatCount(2);
    rippleView.rippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    rippleView.rippleAnimator.addListener(new RippleAnimatorListener(rippleView));
    rippleView.rippleAnimator.start();
  }
}
