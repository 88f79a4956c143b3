/*
 * Root frame layout of the launcher. It routes touches through the drag controller, places the
 * floating drag view at explicit coordinates, maps descendant positions into its own coordinates
 * and tints one edge as a scroll hint. setup must run before any touch arrives, because
 * interception, touch handling and dispatch all use the launcher and controller it stores. During
 * a drag the DragView is added with custom LayoutParams and is moved by changing their x and y,
 * and onLayout then places it. A drop ends with animateView flying the drag view onto the target
 * rect and then removing it.
 */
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

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must run before touches reach the layer; it also hands this layer to the controller.
     */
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
        highlight(direction);
    }

    void hideScrollHint() {
        clearHighlight();
    }

    /**
     * The view's frame in this layer's coordinates, written into rect; returns the view's total
     * scale on the way here.
     */
    float getDescendantRectRelativeToSelf(View view, Rect rect) {
        int[] loc = new int[2];
        float scale = 1f;
        View v = view;
        // Walks up to this layer, adding each view's left and top minus its scroll. A view at left
        // 10 in a parent at left 100 that is scrolled by 30 lands at x 80. Only scaleX is
        // multiplied in, and the corner is not scaled, only the size. For a view outside this
        // layer the walk reaches the root, so the result is relative to the root.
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
        // The drag view is removed only if it is still this layer's child, and the rest runs at
        // once, with no animation.
        if (dragView != null && dragView.getParent() == this) {
            removeView(dragView);
        }
        child.setVisibility(VISIBLE);
        if (onFinish != null) {
            onFinish.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the children, and the moves that follow arrive at
        // onTouchEvent.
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
        // Window positions include every ancestor's transforms, so the difference is the child's
        // on-screen offset from this layer.
        int[] childLoc = new int[2];
        int[] selfLoc = new int[2];
        child.getLocationInWindow(childLoc);
        getLocationInWindow(selfLoc);
        loc[0] = childLoc[0] - selfLoc[0];
        loc[1] = childLoc[1] - selfLoc[1];
    }

    // ---- members for folder ----
    private final int[] tmpXY = new int[2];

    /**
     * One paint is reused by every highlight pass in dispatchDraw, which sets its colour.
     */
    private final android.graphics.Paint highlightPaint = new android.graphics.Paint();

    /** The edge being highlighted: 0 left, 1 right, 2 bottom; -1 none. */
    private int highlightEdge = -1;

    /**
     * A child placed at (x, y) in the layer when customPosition is set (the drag view); other
     * children are laid out as in a FrameLayout.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first. Children with customPosition are then moved to (x,
        // y) at their measured size, which is how a DragView move takes effect after a layout
        // request.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams && ((LayoutParams) params).customPosition) {
                LayoutParams lp = (LayoutParams) params;
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(),
                        lp.y + child.getMeasuredHeight());
            }
        }
    }

    /**
     * The descendant's bounds in this layer's coordinates; returns the scale from the descendant
     * to the layer.
     */
    public float getDescendantRectScale(android.view.View descendant, android.graphics.Rect r) {
        // Starting from (0, 0) maps the descendant's top-left corner; the size is scaled by the
        // returned factor.
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, tmpXY);
        r.set(tmpXY[0], tmpXY[1], (int) (tmpXY[0] + scale * descendant.getWidth()),
                (int) (tmpXY[1] + scale * descendant.getHeight()));
        return scale;
    }

    /** Maps coord (in the descendant) into this layer, returning the accumulated scale. */
    public float getDescendantCoordRelativeToSelf(android.view.View descendant, int[] coord) {
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        android.view.View v = descendant;
        while (v != this && v != null) {
            // The view's own matrix applies its scale, rotation and translation before the point
            // is shifted into the parent. For example, (0, 0) in a view with translationX 5 and
            // left 20, in an unscrolled parent, becomes (25, 0).
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft() - v.getScrollX();
            pt[1] += v.getTop() - v.getScrollY();
            android.view.ViewParent parent = v.getParent();
            v = parent instanceof android.view.View ? (android.view.View) parent : null;
        }
        // Rounded to the nearest pixel, not truncated.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Any view's on-screen bounds, relative to this layer. */
    public void getViewRectRelativeToSelf(android.view.View v, android.graphics.Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        int left = loc[0] - x;
        int top = loc[1] - y;
        // Measured size is used, so any scale on the view does not change the width and height.
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    public void getViewRect(android.view.View v, android.graphics.Rect r) {
        getViewRectRelativeToSelf(v, r);
    }

    /**
     * Moves the drag view onto the child's place, then removes it, shows the child and runs
     * onFinish.
     */
    public void animateViewIntoPosition(DragView dragView, final android.view.View child,
            final Runnable onFinish) {
        android.graphics.Rect from = new android.graphics.Rect();
        getViewRectRelativeToSelf(dragView, from);
        android.graphics.Rect to = new android.graphics.Rect();
        getDescendantRectScale(child, to);
        // The child stays hidden while the drag view flies, so the item is never shown twice.
        child.setVisibility(INVISIBLE);
        // Runs for 250 ms and ends at full opacity and unchanged scale. The drag view is removed
        // first, then the child reappears and onFinish runs.
        animateView(dragView, from, to, 1.0f, 1.0f, 250,
                new android.view.animation.DecelerateInterpolator(2.0f),
                new android.view.animation.DecelerateInterpolator(2.0f), new Runnable() {
                    public void run() {
                        child.setVisibility(VISIBLE);
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                }, true);
    }

    /**
     * Animates a view of this layer from one rect to another (top-left corners), fading to
     * finalAlpha and scaling to finalScale; removeView takes it off the layer at the end.
     */
    public void animateView(final android.view.View view, android.graphics.Rect from,
            android.graphics.Rect to, float finalAlpha, float finalScale, int duration,
            android.view.animation.Interpolator motionInterpolator,
            android.view.animation.Interpolator alphaInterpolator, final Runnable onComplete,
            final boolean removeView) {
        // A pivot at the corner keeps scaling anchored at the top-left, which is the point the
        // from and to rects give.
        view.setPivotX(0);
        view.setPivotY(0);
        // The layout position stays put and translation moves the view from it. From.left 50 on a
        // view laid out at 30 starts at translationX 20.
        view.setTranslationX(from.left - view.getLeft());
        view.setTranslationY(from.top - view.getTop());
        view.animate().translationX(to.left - view.getLeft()).translationY(to.top - view.getTop())
                .alpha(finalAlpha).scaleX(finalScale).scaleY(finalScale).setDuration(duration)
                .setInterpolator(motionInterpolator).withEndAction(new Runnable() {
                    public void run() {
                        // Removal comes before onComplete, so the callback sees the view already
                        // detached.
                        if (removeView) {
                            removeView(view);
                        }
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                });
    }

    /** Tints one edge of the layer (0 left, 1 right, 2 bottom) to hint at a drop zone. */
    public void highlight(int edge) {
        highlightEdge = edge;
        // ViewGroups skip their own drawing by default; clearing the flag makes the layer draw.
        setWillNotDraw(false);
        invalidate();
    }

    public void clearHighlight() {
        // Redraws only when a highlight was showing.
        if (highlightEdge != -1) {
            highlightEdge = -1;
            invalidate();
        }
    }

    public boolean isHighlighted() {
        return highlightEdge != -1;
    }

    /** Stops a pending edge hint of a drag. */
    public void cancelAutoScroll() {
        clearHighlight();
    }

    /** Puts the layer back as it was before a panel changed it: opaque, no highlight. */
    public void restoreState() {
        setAlpha(1.0f);
        clearHighlight();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // Drawn after the children, so the strip lies on top of them.
        super.dispatchDraw(canvas);
        if (highlightEdge != -1) {
            // The strip's thickness is the scroll_zone dimension.
            int size = getResources().getDimensionPixelSize(
                    com.storeos.ilauncher.iphonex.applelauncher.R.dimen.scroll_zone);
            highlightPaint.setColor(0x4dffffff);
            int w = getWidth();
            int h = getHeight();
            if (highlightEdge == 0) {
                canvas.drawRect(0, 0, size, h, highlightPaint);
            } else if (highlightEdge == 1) {
                canvas.drawRect(w - size, 0, w, h, highlightPaint);
            } else {
                canvas.drawRect(0, h - size, w, h, highlightPaint);
            }
        }
    }

    /** Where the last touch went down, in this layer's coordinates. */
    int lastDownX;

    int lastDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's down matches; added pointers report a different action.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = (int) ev.getX();
            lastDownY = (int) ev.getY();
        }
        // The launcher sees every event before the controller's interception and the children.
        launcher.onDesktopTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes away app-widget resize frames when the screen goes off; widgets here are not resized
     * in place, so no frame is ever shown and there is nothing to take away.
     */
    void clearResizeFrames() {
    }
}
