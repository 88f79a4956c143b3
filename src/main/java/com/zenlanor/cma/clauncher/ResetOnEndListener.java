/*
 * Sets the owning TimedAnimator's state back to stop (0) whenever its animator ends, and a cancel
 * also ends it.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ResetOnEndListener extends AnimatorListenerAdapter {
  final TimedAnimator owner;

  ResetOnEndListener(TimedAnimator timedAnimator) {
    owner = timedAnimator;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    owner.state = 0;
  }
}
