/*
 * Adapter that forwards the drag controller's edge-scroll calls to the drawer panel, one call
 * each, with no state but the panel.
 */
package com.zenlanor.cma.clauncher;

/**
 * Turns the drag controller's edge scrolls (DragController2) into the paged drawer's page turns
 * (DragScroller), so a drawer drag held at an edge moves to the next or previous page.
 */
final class DrawerDragScroller implements DragController2 {
    final AppsCustomizePagedView panel;

    DrawerDragScroller(AppsCustomizePagedView panel) {
        this.panel = panel;
    }

    /** Edge scroll to the left (LayoutRunnable mode 0). */
    @Override
    public void onDragStart() {
        // The index passed is the page before the current one, handed to snapToPage as it is.
        panel.snapToPage(panel.getCurrentPage() - 1);
    }

    /** Edge scroll to the right. */
    @Override
    public void onDragEnd() {
        panel.snapToPage(panel.getCurrentPage() + 1);
    }

    @Override
    public boolean isDragging() {
        return panel.isDragging();
    }

    /** The drag entered an edge zone: true when the drawer can turn that way (0 left). */
    @Override
    public boolean handleDrop(DragObject dragObject, int x, int y, int direction) {
        // The direction and coordinates pass through unchanged, and the panel's answer is
        // returned.
        return panel.onEnterScrollArea(dragObject, x, y, direction);
    }

    @Override
    public void onExitScrollArea() {
        panel.onExitScrollArea();
    }
}
