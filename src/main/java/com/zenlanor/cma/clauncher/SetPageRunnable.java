/*
 * Moves the view to the requested page, capped at the last page; e.g. index 5 with 3 pages selects
 * page 2.
 */
package com.zenlanor.cma.clauncher;

final class SetPageRunnable
  implements Runnable
{
  final PagedView view;
  final int pageIndex;

  SetPageRunnable(PagedView pagedView, int paramInt)
  {
    this.view = pagedView;
    this.pageIndex = paramInt;
  }
  
  public final void run()
  {
    this.view.setCurrentPage(Math.min(this.view.getPageCount() - 1, this.pageIndex));
  }
}
