/*
 * Tracks one touch gesture at a time over a SwipeListView. ACTION_DOWN finds the row and its front
 * view and starts a VelocityTracker. ACTION_MOVE moves the front view once the finger passes the
 * touch slop. ACTION_UP decides by distance or fling whether the row is swiped and hands it to
 * finishSwipe. endGesture ends every gesture: it recycles the tracker, clears the front view and
 * the swiping flag, and resets the list's own state. The checked list holds positions toggled by
 * choice swipes until resetItems.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides the front view of the touched row sideways. A row let go past half its width, or
 * flung, is swiped: its action (0 reveal the back view, 1 dismiss, 2 choice) is reported to the
 * list, and a dismissed row slides out and is reported as dismissed. Otherwise it slides back.
 * Swipe modes: 0 none, 1 both ways, 2 right only, 3 left only.
 */
final class SwipeTouchListener implements View.OnTouchListener {
    static final int ACTION_REVEAL = 0;
    static final int ACTION_DISMISS = 1;
    static final int ACTION_CHOICE = 2;

    private final SwipeListView listView;
    private final int frontViewId;
    private final int backViewId;
    /**
     * Starts as the platform short animation time and is used for every slide.
     */
    private long animationTime;
    /**
     * offsetLeft and offsetRight are the widths of the front view left on screen when a row is
     * revealed to the left or right; see finishSwipe.
     */
    private float offsetLeft;
    private float offsetRight;
    /**
     * Starts at 1, both directions.
     */
    private int swipeMode = 1;
    private int swipeActionLeft;
    private int swipeActionRight;
    private boolean closeAllWhenMoveList = true;
    /**
     * Sixteen times the platform minimum, so without the half-width distance only a hard flick
     * counts; a minimum of 50 px/s gives 800 px/s.
     */
    private final int minFlingVelocity;
    private final int touchSlop;

    /**
     * Holds positions, not views, so they no longer match once the data changes; resetItems clears
     * them for that reason.
     */
    private final List<Integer> checked = new ArrayList<Integer>();
    private View frontView;
    private int downPosition = AbsListView.INVALID_POSITION;
    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    SwipeTouchListener(SwipeListView listView, int frontViewId, int backViewId) {
        this.listView = listView;
        this.frontViewId = frontViewId;
        this.backViewId = backViewId;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        touchSlop = vc.getScaledTouchSlop();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    void setAnimationTime(long time) {
        animationTime = time;
    }

    void setOffsetLeft(float offset) {
        offsetLeft = offset;
    }

    void setOffsetRight(float offset) {
        offsetRight = offset;
    }

    void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    boolean isSwipeEnabled() {
        return swipeMode != 0;
    }

    int getSwipeActionLeft() {
        return swipeActionLeft;
    }

    void setSwipeActionLeft(int action) {
        swipeActionLeft = action;
    }

    int getSwipeActionRight() {
        return swipeActionRight;
    }

    void setSwipeActionRight(int action) {
        swipeActionRight = action;
    }

    void setSwipeCloseAllItemsWhenMoveList(boolean close) {
        closeAllWhenMoveList = close;
    }

    boolean isSwipeCloseAllItemsWhenMoveList() {
        return closeAllWhenMoveList;
    }

    /** Long presses open nothing here; rows open by swiping only. */
    void setSwipeOpenOnLongPress(boolean open) {
    }

    /** Front and back ids come from the list's own attributes. */
    void setSwipeBackView(int id) {
    }

    void setSwipeFrontView(int id) {
    }

    List<Integer> getPositionsSelected() {
        return new ArrayList<Integer>(checked);
    }

    int getCountSelected() {
        return checked.size();
    }

    /** New data: no row is open or chosen. */
    void resetItems() {
        checked.clear();
        resetState();
    }

    /** Every row's front view back in place, no gesture under way. */
    void resetState() {
        // Running animations are cancelled before the reset, so a slide still under way cannot
        // move the view again after it is set to 0.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View front = listView.getChildAt(i).findViewById(frontViewId);
            if (front != null) {
                front.animate().cancel();
                front.setTranslationX(0);
            }
        }
        endGesture();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A new press drops any gesture left over, such as one whose UP never arrived.
            endGesture();
            downPosition = listView.pointToPosition((int) ev.getX(), (int) ev.getY());
            if (downPosition == AbsListView.INVALID_POSITION) {
                // A touch between or below the rows starts no gesture, and frontView stays null so
                // the MOVE and UP events that follow are ignored.
                return false;
            }
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index.
            View row = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
            frontView = row == null ? null : row.findViewById(frontViewId);
            // Raw screen x, so the distance is not affected by the row's own translation.
            downX = ev.getRawX();
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(ev);
            // Returning false lets the list still see the press for taps and scrolling.
            return false;
        case MotionEvent.ACTION_MOVE:
            if (frontView == null) {
                return false;
            }
            velocityTracker.addMovement(ev);
            float deltaX = allowed(ev.getRawX() - downX);
            // Any sideways move keeps the lock page from taking the gesture; the row follows the
            // finger only past the touch slop, so a jitter leaves taps and scrolling to the list.
            if (deltaX != 0) {
                listView.requestDisallowInterceptTouchEvent(true);
            }
            // Once set, swiping stays true for the rest of the gesture, even if the finger comes
            // back inside the slop.
            swiping |= Math.abs(deltaX) > touchSlop;
            if (swiping) {
                frontView.setTranslationX(deltaX);
            }
            // Moves are consumed only while swiping, so the list does not scroll and slide the row
            // together.
            return swiping;
        case MotionEvent.ACTION_UP:
            if (frontView == null) {
                return false;
            }
            velocityTracker.addMovement(ev);
            // Velocity in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float dx = allowed(ev.getRawX() - downX);
            float velocityX = velocityTracker.getXVelocity();
            int width = listView.getWidth();
            // Example: on a 1080 px list, a release at dx 600 swipes, while one at dx 200 swipes
            // only if the finger moves faster than minFlingVelocity in the same direction as dx.
            boolean swiped = Math.abs(dx) > width / 2f
                    || (Math.abs(velocityX) > minFlingVelocity && Math.signum(velocityX) == Math.signum(dx) && dx != 0);
            // Saved because endGesture clears swiping before the return.
            boolean wasSwiping = swiping;
            if (swiped) {
                finishSwipe(frontView, downPosition, dx > 0);
            } else {
                frontView.animate().translationX(0).setDuration(animationTime);
            }
            endGesture();
            // The UP is consumed only if the row moved, so a plain tap still reaches the list as a
            // click.
            return wasSwiping;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture always slides back and reports no action.
            if (frontView != null) {
                frontView.animate().translationX(0).setDuration(animationTime);
            }
            endGesture();
            return false;
        default:
            return false;
        }
    }

    /** The part of a move the swipe mode lets through. */
    private float allowed(float deltaX) {
        // Example: in mode 2 a move of -40 px becomes 0, so the row never moves left and ACTION_UP
        // finds no swipe, since the fling test needs dx other than 0.
        if (swipeMode == 2 && deltaX < 0 || swipeMode == 3 && deltaX > 0) {
            return 0;
        }
        return deltaX;
    }

    private void finishSwipe(final View front, final int position, final boolean right) {
        // The release direction picks the action: right uses swipeActionRight, left uses
        // swipeActionLeft.
        int action = right ? swipeActionRight : swipeActionLeft;
        // The list is told about every action kind before any animation starts.
        listView.notifyAction(position, action, right);
        int width = listView.getWidth();
        if (action == ACTION_DISMISS) {
            // Slides fully off screen, then sets the translation back to 0 so the view is in place
            // again before the list removes the item.
            front.animate().translationX(right ? width : -width).setDuration(animationTime)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            front.setTranslationX(0);
                            listView.dismissItems(new int[] { position });
                        }
                    });
        } else if (action == ACTION_CHOICE) {
            Integer p = Integer.valueOf(position);
            // A second choice swipe on the same position unchecks it; the boxed Integer makes this
            // remove(Object), not remove by index.
            if (!checked.remove(p)) {
                checked.add(p);
            }
            // Choice only marks the position, so the front view goes back.
            front.animate().translationX(0).setDuration(animationTime);
        } else {
            // Example: width 1080 and offsetRight 200 move the front view to 880, leaving 200 px
            // of it on screen; a left reveal uses -(1080 - offsetLeft).
            float open = right ? width - offsetRight : -(width - offsetLeft);
            front.animate().translationX(open).setDuration(animationTime);
        }
    }

    private void endGesture() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        frontView = null;
        swiping = false;
        listView.resetState();
    }

    /** The list scrolled: open rows close when asked to. */
    void onListScrolled() {
        if (closeAllWhenMoveList) {
            resetState();
        }
    }
}
