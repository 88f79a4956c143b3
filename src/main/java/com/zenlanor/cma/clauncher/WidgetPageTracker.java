/*
 * Tracks which workspace page is current and tells registered widget host views when their page
 * becomes visible or hidden. setCurrentPage ignores a repeat of the stored page and refreshes the
 * current page and the hotseat when widget pages exist. It then notifies widgets on the new page
 * that they are visible, before telling widgets on the old page that they are invisible, and
 * finally stores the new page. addWidgetView ignores a widget that is already registered.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public final class WidgetPageTracker {
  public WidgetPageTracker(Workspace workspace) {
    this.workspace = workspace;
    currentPage = -1;
    widgetViews = new ArrayList<CmaWidgetHostView>(5);
  }
  
  final Workspace workspace;
  private int currentPage;
  private ArrayList<CmaWidgetHostView> widgetViews;
  
  public final void setCurrentPage(int page) {
    if (currentPage == page) {
      return;
    }
    if (workspace.launcher.hasWidgetPages() && workspace.widgetPages != null
        && workspace.widgetPages.size() > 0) {
      workspace.clearPendingWidgets();
      workspace.refreshLayout(workspace.getCurrentLayout());
      workspace.refreshLayout(workspace.launcher.getHotseat().getLayout());
    }
    // With no widgets registered, the page is stored without the page-1 refresh below.
    if (widgetViews.isEmpty()) {
      currentPage = page;
      return;
    }
    int count = widgetViews.size();
    for (int i = 0; i < count; i++) {
      CmaWidgetHostView widget = widgetViews.get(i);
      if (page == widget.getPage()) {
        widget.getPage();
        widget.notifyPageVisible();
      }
    }
    count = widgetViews.size();
    for (int i = 0; i < count; i++) {
      CmaWidgetHostView widget = widgetViews.get(i);
      if (currentPage == widget.getPage()) {
        widget.getPage();
        widget.notifyPageInvisible();
      }
    }
    if (page == 1) {
      workspace.refreshPageState();
    }
    currentPage = page;
  }
  
  public final void addWidgetView(CmaWidgetHostView widget) {
    if (!widgetViews.contains(widget)) {
      widgetViews.add(widget);
    }
  }
  
  public final void removeWidgetView(CmaWidgetHostView widget) {
    widgetViews.remove(widget);
  }
}
