/*
 * Animates a float between 0 and a fixed end value, with expand running toward the end value and
 * collapse toward 0. A reversal starts from the current animated value, so the motion stays
 * continuous. state records the current direction, and ResetOnEndListener resets it to stop when
 * the animator ends.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator;

public final class TimedAnimator {
  private ValueAnimator animator;
  private long duration;
  private boolean notStarted = true;
  private float startValue;
  private float endValue;
  private Object tag = null;
  
  int state = 0;
  
  static final int STATE_STOP = 0;
  
  static final int STATE_EXPAND = 1;
  
  static final int STATE_COLLASPE = 2;

  public TimedAnimator(long duration, float endValue) {
    animator = ValueAnimator.ofFloat(0, endValue)
        .setDuration(duration);
    this.duration = duration;
    this.startValue = 0;
    this.endValue = endValue;
    animator.addListener(new ResetOnEndListener(this));
  }

  private void runAnimation(int state) {
    long currentPlayTime = animator.getCurrentPlayTime();
    float targetValue = state == STATE_EXPAND ? endValue : startValue;
    // Before the first run, the start field 0 is used instead of the animator's value.
    float startValue = notStarted ? this.startValue : (Float) animator.getAnimatedValue();
    animator.cancel();
    this.state = STATE_STOP;
    // The state is assigned after cancel, because cancel's end callback resets state to 0 and
    // would otherwise erase the new direction.
    this.state = state;
    // The new run lasts the full duration minus the time the previous run had played.
    long targetDuration = duration - currentPlayTime;
    // For example, with a 300 ms duration and 120 ms already played, the new run lasts 180 ms. The
    // clamp keeps the value between 0 and the duration.
    animator.setDuration(Math.max(0, Math.min(targetDuration, duration)));
    animator.setFloatValues(startValue, targetValue);
    animator.start();
    notStarted = false;
  }
  
  public final void expand() {
    runAnimation(STATE_EXPAND);
  }

  public final void collapse() {
    runAnimation(STATE_COLLASPE);
  }

  public final void setTag(Object tag) {
    this.tag = tag;
  }

  public final Object getTag() {
    return this.tag;
  }

  public final ValueAnimator getAnimator() {
    return animator;
  }
}
