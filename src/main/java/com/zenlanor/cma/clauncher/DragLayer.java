package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The launcher's root view: it holds the workspace and dock, and hands touches to the
 * DragController so a drag in progress gets every move.
 */
public class DragLayer extends FrameLayout {
    Launcher launcher;
    DragController dragController;
    private int scrollHint = -1;
    private final Paint hintPaint = new Paint();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setColor(0x33ffffff);
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        dragController.setDragLayer(this);
    }

    /**
     * The dragged item is at an edge: that edge is highlighted while the pages may scroll
     * (0 left, 1 right).
     */
    void showScrollHint(int direction) {
        scrollHint = direction;
        invalidate();
    }

    void hideScrollHint() {
        scrollHint = -1;
        invalidate();
    }

    /**
     * The view's frame in this layer's coordinates, written into rect; returns the view's total
     * scale on the way here.
     */
    float getDescendantRectRelativeToSelf(View view, Rect rect) {
        int[] loc = new int[2];
        float scale = 1f;
        View v = view;
        while (v != null && v != this) {
            loc[0] += v.getLeft() - v.getScrollX();
            loc[1] += v.getTop() - v.getScrollY();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        rect.set(loc[0], loc[1], loc[0] + (int) (view.getWidth() * scale),
                loc[1] + (int) (view.getHeight() * scale));
        return scale;
    }

    /**
     * Ends a drop: the drag image leaves the layer, the dropped view shows where it now sits and
     * onFinish runs.
     */
    void animateViewIntoPosition(View dragView, View child, int duration, Runnable onFinish) {
        if (dragView != null && dragView.getParent() == this) {
            removeView(dragView);
        }
        child.setVisibility(VISIBLE);
        if (onFinish != null) {
            onFinish.run();
        }
    }

    void animateViewIntoPosition(View dragView, View child, Runnable onFinish) {
        animateViewIntoPosition(dragView, child, -1, onFinish);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollHint >= 0) {
            int width = getResources().getDimensionPixelSize(R.dimen.scroll_zone);
            int left = scrollHint == 0 ? 0 : getWidth() - width;
            canvas.drawRect(left, 0, left + width, getHeight(), hintPaint);
        }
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
