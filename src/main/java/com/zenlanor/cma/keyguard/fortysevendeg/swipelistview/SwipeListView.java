/*
 * A ListView whose rows have a front and a back view that can be swiped sideways, with the swipe
 * work done by a SwipeTouchListener. init reads the XML attributes (or falls back to ids found by
 * name), configures that listener, and installs it as both the touch listener and, through
 * SwipeScrollListener, the scroll listener. onInterceptTouchEvent decides, once per gesture,
 * whether a move is a horizontal swipe, which is then handed to the listener, or a vertical scroll
 * left to the list. Swipe results come back through dismissItems and notifyAction to the
 * registered SwipeCallback.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.launcherapp.ilauncher.phone10.R;

import java.util.List;

public class SwipeListView extends ListView {

    private float mDownX;
    private float mDownY;
    /**
     * Gesture state: 0 undecided, 1 horizontal swipe owned by touchListener, 2 vertical scroll
     * intercepted by the list.
     */
    private int mSwipeState = 0;
    /**
     * Half the scaled paging touch slop, set in init.
     */
    private int mTouchSlop;
    private SwipeCallback swipeListener;

    SwipeTouchListener touchListener;

    /**
     * 0 means no id given; init then looks the ids up by name.
     */
    int frontViewId = 0;
    int backViewId = 0;
    /**
     * Ids passed here are set before init, so the name lookup runs only if one of them is 0.
     */
    public SwipeListView(Context context, int backViewId, int frontViewId) {
        super(context);

        this.frontViewId = frontViewId;
        this.backViewId = backViewId;

        init(null);
    }
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int swipeMode = 1;
        boolean swipeOpenOnLongPress = true;

        int swipeBackView = 0;
        int swipeFrontView = 0;

        boolean swipeCloseAllItemsWhenMoveList = true;
        long swipeAnimationTime = 0;
        float swipeOffsetLeft = 0;
        float swipeOffsetRight = 0;
        int swipeActionRight = 0;
        int swipeActionLeft = 0;

        if (attrs != null) {
            // attributes are read by their index in the SwipeListView styleable
            TypedArray styled = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeListView);

            swipeMode = styled.getInt(7, 1);
            swipeActionLeft = styled.getInt(8, 0);
            swipeActionRight = styled.getInt(9, 0);
            swipeOffsetLeft = styled.getDimension(2, 0.0F);
            swipeOffsetRight = styled.getDimension(3, 0.0F);
            swipeOpenOnLongPress = styled.getBoolean(0, true);
            swipeAnimationTime = styled.getInteger(1, 0);
            swipeCloseAllItemsWhenMoveList = styled.getBoolean(4, true);

            swipeBackView = styled.getResourceId(10, 0);
            swipeFrontView = styled.getResourceId(11, 0);
            frontViewId = styled.getResourceId(5, 0);
            backViewId = styled.getResourceId(6, 0);

            styled.recycle();
        }

        // Fallback ids come from the app's own package; if either is still missing, construction
        // fails with a RuntimeException.
        if (frontViewId==0 || backViewId==0) {
            frontViewId = getContext().getResources().getIdentifier("swipelist_frontview", "id", getContext().getPackageName());
            backViewId = getContext().getResources().getIdentifier("swipelist_backview", "id", getContext().getPackageName());

            if (frontViewId==0 || backViewId==0) {
                throw new RuntimeException(String.format("You forgot the attributes swipeFrontView or swipeBackView. You can add this attributes or use '%s' and '%s' identifiers", "swipelist_frontview", "swipelist_backview"));
            }
        }

        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext())) / 2;

        new StringBuilder("touchSlop = ").append(mTouchSlop);

        touchListener = new SwipeTouchListener(this, frontViewId, backViewId);

        // A non-positive time keeps the listener's own default animation time.
        if (swipeAnimationTime > 0) {
            touchListener.setAnimationTime(swipeAnimationTime);
        }
        touchListener.setOffsetRight(swipeOffsetRight);
        touchListener.setOffsetLeft(swipeOffsetLeft);
        touchListener.setSwipeActionLeft(swipeActionLeft);
        touchListener.setSwipeActionRight(swipeActionRight);
        touchListener.setSwipeMode(swipeMode);
        touchListener.setSwipeCloseAllItemsWhenMoveList(swipeCloseAllItemsWhenMoveList);
        touchListener.setSwipeOpenOnLongPress(swipeOpenOnLongPress);
        touchListener.setSwipeBackView(swipeBackView);
        touchListener.setSwipeFrontView(swipeFrontView);
        // The listener must be fully configured first, since it starts receiving events as soon as
        // it is installed.
        this.setOnTouchListener(touchListener);
        this.setOnScrollListener(new SwipeScrollListener(touchListener));
    }

    public List<Integer> getPositionsSelected() {
        return touchListener.getPositionsSelected();
    }

    public int getCountSelected() {
        return touchListener.getCountSelected();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Swipe state held by the listener is cleared for the new data, and the observer keeps the
        // list informed of later data changes; adapter must not be null.
        touchListener.resetItems();
        adapter.registerDataSetObserver(new AdapterObserver(this));
    }

    protected final void dismissItems(int[] counter) {
        if (swipeListener != null) {
            swipeListener.onItemsDismissed(counter);
        }
    }

    protected final void notifyAction(int position, int action, boolean right) {
        // Swipes on a row with no valid position are not reported.
        if (swipeListener != null && position != ListView.INVALID_POSITION) {
            swipeListener.onItemSwiped(position, action, right);
        }
    }

    public void setSwipeListViewListener(SwipeCallback swipeListViewListener) {
        this.swipeListener = swipeListViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final float x = ev.getX();
        final float y = ev.getY();

        // With the list disabled or swiping turned off, interception behaves like a plain
        // ListView.
        if (!isEnabled() || !touchListener.isSwipeEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        // Once a horizontal swipe is detected, every further event goes to touchListener, so the
        // state cannot later switch to scrolling.
        if (mSwipeState == 1)
            return touchListener.onTouch(this, ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The list and the listener both see the down event and the state is reset;
                // returning false lets child rows still receive the gesture.
                super.onInterceptTouchEvent(ev);
                touchListener.onTouch(this, ev);
                mSwipeState = 0;
                mDownX = x;
                mDownY = y;
                return false;
            case MotionEvent.ACTION_UP:
                touchListener.onTouch(this, ev);
                // The list claims the up event only if the gesture was a scroll.
                return mSwipeState == 2;
            case MotionEvent.ACTION_MOVE:
                boolean change = false;
                int deltaX = (int) Math.abs(x - mDownX);
                int deltaY = (int) Math.abs(y - mDownY);
                // With a slop of 8, a move of dx=20, dy=3 gives state 1 and returns false; dx=20,
                // dy=10 sets state 1 and then 2, so vertical movement wins and the list
                // intercepts.
                if (deltaY > mTouchSlop) {
                    change = true;
                }
                if (deltaX > mTouchSlop) {
                    mSwipeState = 1;
                    mDownX = x;
                    mDownY = y;
                }
                if (change) {
                    mSwipeState = 2;
                    mDownX = x;
                    mDownY = y;
                }
                return mSwipeState == 2;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the state and falls through to the default handling.
                mSwipeState = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Puts the gesture state back to undecided, so the next move is classified afresh.
     */
    public final void resetState() {
        mSwipeState = 0;

    }

    /**
     * The setters below forward straight to touchListener and take effect on the next gesture.
     */
    public void setOffsetRight(float offsetRight) {
        touchListener.setOffsetRight(offsetRight);
    }

    public void setOffsetLeft(float offsetLeft) {
        touchListener.setOffsetLeft(offsetLeft);
    }

    public void setSwipeCloseAllItemsWhenMoveList(boolean swipeCloseAllItemsWhenMoveList) {

        touchListener.setSwipeCloseAllItemsWhenMoveList(swipeCloseAllItemsWhenMoveList);
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {

        touchListener.setSwipeOpenOnLongPress(swipeOpenOnLongPress);
    }

    public void setSwipeMode(int swipeMode) {

        touchListener.setSwipeMode(swipeMode);
    }

    public int getSwipeActionLeft() {
        return touchListener.getSwipeActionLeft();
    }

    public void setSwipeActionLeft(int swipeActionLeft) {

        touchListener.setSwipeActionLeft(swipeActionLeft);
    }

    public int getSwipeActionRight() {
        return touchListener.getSwipeActionRight();
    }

    public void setSwipeActionRight(int swipeActionRight) {

        touchListener.setSwipeActionRight(swipeActionRight);
    }

    public void setAnimationTime(long animationTime) {

        touchListener.setAnimationTime(animationTime);
    }

}
