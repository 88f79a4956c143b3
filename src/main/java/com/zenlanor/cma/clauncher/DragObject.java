/*
 * Plain mutable record for one drag, shared by the controller, the source, the drag view and the
 * drop targets. Its fields are public and set directly, and -1 marks a coordinate or index that is
 * not set yet.
 */
package com.zenlanor.cma.clauncher;

/**
 * The state of one drag: where the finger is, what is dragged and from where, and the flags the
 * drop targets and the drag source set for each other while it is dropped.
 */
public class DragObject {
    /** Touch point in drag-layer coordinates. */
    public int x = -1;
    public int y = -1;
    /** Distance from the touch point to the drag region's top-left corner. */
    public int xOffset = -1;
    public int yOffset = -1;
    /** Where the drop lands, in drag-layer coordinates. */
    public int targetX;
    public int targetY;

    public DragSource dragSource;
    /** The dragged payload (an ItemInfo2 for icons and folders). */
    public Object dragInfo;
    /** The item a target works on when it differs from dragInfo. */
    public Object dragItem;
    public DragView dragView;
    /** The same DragView as dragView, for callers that reach it under this name. */
    public DragView dragController;
    /** The item a to-home drop creates. */
    public ItemInfo2 homeItem;

    /**
     * All these flags are false on a new object until some party sets them.
     */
    public boolean cancelled;
    public boolean deferred;
    public boolean dropPending;
    public boolean dragComplete;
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

    /**
     * These callbacks stay null unless a party sets them.
     */
    public Runnable postAnimationRunnable;
    public Runnable postDropCallback;
    public Runnable onComplete;

    public DragObject() {
    }
}
