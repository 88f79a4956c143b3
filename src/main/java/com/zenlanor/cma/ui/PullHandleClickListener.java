/*
 * Click listener that PullHandleView attaches to its handle, holding a reference to that view.
 */
package com.zenlanor.cma.ui;

import android.view.View;

final class PullHandleClickListener implements View.OnClickListener
{
  final PullHandleView pullHandleView;

  PullHandleClickListener(PullHandleView pullhandleview)
  {
    pullHandleView = pullhandleview;
  }

  @Override
  public final void onClick(View view)
  {
  }
}
