package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Returns the owner to the stopped state whenever its animator finishes or is cancelled.
 */
final class ResetOnEndListener extends AnimationListener {
  final TimedAnimator owner;

  ResetOnEndListener(TimedAnimator timedAnimator) {
    owner = timedAnimator;
  }

  @Override
  public final void onAnimationEnd(AnimationEvent animation) {
    // Zero is the owner's stop state.
    owner.state = 0;
  }
}
