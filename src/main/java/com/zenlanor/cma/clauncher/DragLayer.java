package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The launcher's root view: it holds the workspace and dock, and hands touches to the
 * DragController so a drag in progress gets every move.
 */
public class DragLayer extends FrameLayout {
    Launcher launcher;
    DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        dragController.setDragLayer(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController.handleTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.handleDragEvent(ev);
    }

    // ---- members for drawer ----
    /**
     * The descendant's top-left corner relative to this layer.
     */
    public void getLocationInDragLayer(android.view.View child, int[] loc) {
        int[] childLoc = new int[2];
        int[] selfLoc = new int[2];
        child.getLocationInWindow(childLoc);
        getLocationInWindow(selfLoc);
        loc[0] = childLoc[0] - selfLoc[0];
        loc[1] = childLoc[1] - selfLoc[1];
    }

    /**
     * Moves the drag view onto the dropped view's place, then removes it, shows the view and runs
     * onFinish.
     */
    public void animateViewIntoPosition(final DragView dragView, final android.view.View child,
            final Runnable onFinish) {
        int[] loc = new int[2];
        getLocationInDragLayer(child, loc);
        dragView.animate().translationX(loc[0]).translationY(loc[1]).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(dragView);
                        child.setVisibility(android.view.View.VISIBLE);
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                }).start();
    }
}
