package com.zenlanor.cma.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.e.a.u;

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
    // The result of this expression is discarded and has no effect.
    Math.max((float)Math.sqrt(rippleView.touchX * rippleView.touchX + rippleView.touchY * rippleView.touchY), rippleView.maxRadius);
    // Stops any ripple already running before starting a new one.
    if (rippleView.animating)
      rippleView.rippleAnimator.b();
    rippleView.rippleAnimator = u.a(rippleView, "radius", new float[] {
      0.0F, rippleView.getWidth() / 2
    });
    // Animates over 800 ms with repeat mode 2 and an ease-in-out curve.
    rippleView.rippleAnimator.c(800L);
    rippleView.rippleAnimator.a(2);
    rippleView.rippleAnimator.a(new AccelerateDecelerateInterpolator());
    rippleView.rippleAnimator.a(new RippleAnimatorListener(rippleView));
    rippleView.rippleAnimator.a();
  }
}
