package com.zenlanor.cma.clauncher;

/**
 * The state of one drag: where the finger is, what is dragged and from where, and how the drop
 * went.
 */
public class DragObject {
    public int x = -1;
    public int y = -1;
    /** Offset from the finger to the dragged view's top-left corner. */
    public int xOffset = -1;
    public int yOffset = -1;
    /** Where the drop target wants the item, in drag layer coordinates. */
    public int targetX;
    public int targetY;
    public DragSource dragSource;
    public Object dragInfo;
    public DragView dragView;
    /** The drag ended without a drop. */
    public boolean cancelled;
    /** The drop is handled later by the target. */
    public boolean deferred;
    /** The drop is being delivered. */
    public boolean dropping;
    /** The drag has ended. */
    public boolean dragComplete;
}
