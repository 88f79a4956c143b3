package com.zenlanor.cma.clauncher;

import com.e.a.d;

final class RunnableAnimatorListener
  extends d
{
  final PagedView view;
  final Runnable runnable;

  RunnableAnimatorListener(PagedView pagedView, Runnable paramRunnable)
  {
    this.view = pagedView;
    this.runnable = paramRunnable;
  }
  
  /**
   * Runs the stored runnable when this callback fires.
   */
  public final void d(com.e.a.a_2 parama)
  {
    this.runnable.run();
  }
}
