/*
 * ScrollView that scrolls by itself during a drag and passes scroll and release events to a folder
 * listener. The drag controller calls onItemChanged on every move. When the finger is within
 * edgeZone of the top or bottom edge, scrollRunnable is posted once to the handler, and any move
 * outside those bands removes it. setFolder must be called before the view gets touches, because
 * onTouchEvent uses the folder.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrolling grid of a folder panel. While an item is dragged it scrolls by itself when the
 * finger nears its top or bottom edge (ScrollRunnable); with pull-up enabled, scrolling and
 * letting go are reported to the folder's FolderStateListener (onShow while scrolling, onHide on
 * release) so it can load more recommendations.
 */
public class DragScrollView extends ScrollView implements ItemChangeListener {
    /**
     * Bound to the looper of the thread that builds the view.
     */
    final Handler handler = new Handler();
    final ScrollRunnable scrollRunnable = new ScrollRunnable(this);
    /** Pixels scrolled per auto-scroll step (every 10 ms). */
    int scrollStep;
    /** How far above the content the auto-scroll may go. */
    int topLimit;
    /** Current scroll position, kept for ScrollRunnable. */
    int mScrollY;
    /** A pull-up load of recommendations is running. */
    public boolean loading;
    private Folder folder;
    private FolderStateListener stateListener;
    private boolean pullUpEnabled = true;
    private boolean scrollEnabled = true;
    private boolean autoScrolling;
    private final int edgeZone;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0 a step is 8 pixels and the edge band is 80 pixels; the max keeps the step
        // at least 1 pixel.
        scrollStep = Math.max(1, (int) (4 * density));
        edgeZone = (int) (40 * density);
        setVerticalScrollBarEnabled(false);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setmFolderRecommendCallBack(FolderStateListener listener) {
        stateListener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnabled = enable;
    }

    /** Lets the grid scroll (an item drag is starting). */
    public void enableScroll() {
        scrollEnabled = true;
    }

    /** Back to the top. */
    public void resetScroll() {
        // Auto-scroll stops first, so a queued step cannot move the grid away from the top again.
        stopAutoScroll();
        scrollTo(0, 0);
    }

    /** Stops auto-scrolling and any pull-up state; the scroll position stays. */
    public void resetScrollState() {
        stopAutoScroll();
        loading = false;
        pullUpEnabled = true;
    }

    int getChildHeight() {
        // Returns 0 while the view has no child.
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
        autoScrolling = false;
    }

    /**
     * Called by the drag controller on each move with the finger's y in drag-layer coordinates:
     * near the top or bottom edge of this view the grid scrolls that way, elsewhere it stops.
     */
    @Override
    public void onItemChanged(int y, DropTarget dropTarget) {
        if (!scrollEnabled) {
            return;
        }
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int top = loc[1];
        int bottom = top + getHeight();
        int direction = -1;
        // The bands reach edgeZone on both sides of each edge. With top 200 and edgeZone 80, a y
        // from 120 to 279 scrolls up, and a y below 120 counts as outside.
        if (y < top + edgeZone && y >= top - edgeZone) {
            direction = 0;
        } else if (y > bottom - edgeZone && y <= bottom + edgeZone) {
            direction = 1;
        }
        if (direction == -1) {
            stopAutoScroll();
        } else if (!autoScrolling) {
            autoScrolling = true;
            scrollRunnable.setDirection(direction);
            handler.post(scrollRunnable);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll, by the user or automatic, calls onShow while pull-up is enabled.
        mScrollY = t;
        if (stateListener != null && pullUpEnabled) {
            stateListener.onShow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tap on the grid's free space, off the icons, closes the folder.
        folder.gestureDetector.onTouchEvent(ev);
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        // The release is reported even when pull-up is off, unlike onShow.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && stateListener != null) {
            stateListener.onHide();
        }
        return handled;
    }
}
