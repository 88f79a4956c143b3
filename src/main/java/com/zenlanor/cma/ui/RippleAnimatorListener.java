/*
 * Keeps RippleView's animating flag in step with its animator. It sets the flag on start; on end
 * it resets the radius to 0 and the alpha to 1, then clears the flag. Cancelling an animator also
 * ends it, so the reset runs then too.
 */
package com.zenlanor.cma.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;

final class RippleAnimatorListener
  implements AnimatorListener
{
  final RippleView rippleView;

  RippleAnimatorListener(RippleView ripplebutton)
  {
    rippleView = ripplebutton;
  }

  @Override
  public final void onAnimationStart(Animator animator)
  {
    rippleView.animating = true;
  }

  @Override
  public final void onAnimationEnd(Animator animator)
  {
    rippleView.setRadius(0.0F);
    ViewHelper.setAlpha(rippleView, 1F);
    rippleView.animating = false;
  }

  @Override
  public final void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public final void onAnimationRepeat(Animator animator)
  {
  }
}
