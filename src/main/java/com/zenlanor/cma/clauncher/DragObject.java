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

    /** The item a target works on when it differs from dragInfo. */
    public Object dragItem;

    /** The same DragView as dragView, for callers that reach it under this name. */
    public DragView dragController;

    /** The item a to-home drop creates. */
    public ItemInfo2 homeItem;

    public boolean dropPending;

    public boolean animateReturn;

    public boolean removeOnDrop;

    public boolean dissolveOnDrop;

    public boolean keepSource;

    public boolean dropIgnored;

    public boolean bottomHandled;

    public boolean isInternal;

    public boolean isOpenFolderDrop;

    /** Item placement the drawer copies from the dragged item. */
    public int cellX = -1;

    public int cellY = -1;

    public long container = -1;

    public boolean hidden;

    public boolean highlighted;

    public boolean isNewInstall;

    public int drawerIndex = -1;

    public Runnable postAnimationRunnable;

    public Runnable postDropCallback;

    public Runnable onComplete;

    public DragObject() {
    }
}
