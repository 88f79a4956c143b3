/*
 * Layout params that keep a reference to their PagedView; the single-argument form uses -2
 * (WRAP_CONTENT) for width and height.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewGroup;

public final class PagedViewLayoutParams extends ViewGroup.LayoutParams
{
  final PagedView view;
  protected int cellCount;
  
  public PagedViewLayoutParams(PagedView v)
  {
    super(-2, -2);
    view = v;
  }
  
  public PagedViewLayoutParams(PagedView v, ViewGroup.LayoutParams source)
  {
    super(source);
    view = v;
  }
}
