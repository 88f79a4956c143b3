/*
 * Runs the runnable each time the animation repeats; the other events keep the adapter's empty
 * defaults, so an animation that never repeats never runs it.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class RunnableAnimatorListener
  extends AnimatorListenerAdapter
{
  final PagedView view;
  final Runnable runnable;

  RunnableAnimatorListener(PagedView pagedView, Runnable paramRunnable)
  {
    this.view = pagedView;
    this.runnable = paramRunnable;
  }
  
  public final void onAnimationRepeat(Animator animation)
  {
    this.runnable.run();
  }
}
