package com.zenlanor.cma.clauncher;

/**
 * A view that turns its pages while a drag hovers at its left or right edge.
 */
public interface DragScroller {
    /**
     * The drag entered the scroll area; direction 0 is toward lower pages, 1 toward higher.
     * Returns true when the view will scroll.
     */
    boolean onEnterScrollArea(DragObject dragObject, int x, int y, int direction);

    /**
     * The drag left the scroll area; true when the view changed state.
     */
    boolean onExitScrollArea();
}
