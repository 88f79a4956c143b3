package com.zenlanor.cma.ui;

import com.e.a.ao;
import com.e.a.av;

final class PullHandleUpdateListener implements av
{
  final PullHandleView pullHandleView;

  PullHandleUpdateListener(PullHandleView pullhandleview)
  {
    pullHandleView = pullhandleview;
  }

  /**
   * Redraws the whole view each animation frame so the line keeps up with the handle.
   */
  @Override
  public final void a(ao animator)
  {
    pullHandleView.invalidate();
  }
}
