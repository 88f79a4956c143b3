/*
 * Stand-in for OrientedViewPager, the vertical ViewPager fork the banner widget was built on (the
 * pager of FlippableStackView), which is not served here. It is support-v4's ViewPager turned on
 * its side: in VERTICAL orientation a touch reaches the horizontal pager with its x and y swapped,
 * and each page, after the page transformer has placed it, is moved from its column into the
 * pager's own frame one page height per step. Only the members the widget's files call.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerAdapterObservers;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

public class OrientedViewPager extends ViewPager {

    /** Places a page by its distance from the current one (0 current, 1 next, -1 previous). */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** The pager's own layout params (support-v4's, with isDecor). */
    public static class LayoutParams extends ViewPager.LayoutParams {
    }

    PagerOrientation orientation = PagerOrientation.HORIZONTAL;
    int currentItem;
    PagerAdapter adapter;
    private PageTransformer transformer;
    private final PagerDataObserver observer = new PagerDataObserver(this, (byte) 0);
    private final Runnable settleTask = new PagerSettleTask(this);
    private final ChildOrderComparator childOrder = new ChildOrderComparator(this);
    private final ArrayList<View> drawingOrder = new ArrayList<View>();

    public OrientedViewPager(Context context) {
        this(context, null);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    /** OrientationFlags.VERTICAL or HORIZONTAL. */
    public void setOrientation(int value) {
        orientation = value == OrientationFlags.VERTICAL ? PagerOrientation.VERTICAL
                : PagerOrientation.HORIZONTAL;
        populate();
    }

    public void setPageTransformer(PageTransformer pageTransformer) {
        transformer = pageTransformer;
        populate();
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null) {
            PagerAdapterObservers.unregister(adapter, observer);
        }
        super.setAdapter(pagerAdapter);
        adapter = pagerAdapter;
        if (adapter != null) {
            PagerAdapterObservers.register(adapter, observer);
        }
        completeScroll();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        completeScroll();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        completeScroll();
    }

    /** The adapter changed: once the pager has added and dropped its pages, they are placed. */
    void dataSetChanged() {
        removeCallbacks(settleTask);
        post(settleTask);
    }

    /** Takes the current item from the pager (after a jump, a fling or a data change). */
    void completeScroll() {
        currentItem = getCurrentItem();
    }

    /** Places every page through the transformer for the present scroll position. */
    void populate() {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (transformer == null || pageWidth <= 0) {
            return;
        }
        boolean vertical = orientation == PagerOrientation.VERTICAL;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // a page not laid out yet is placed by the layout that follows
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor || child.getHeight() == 0) {
                continue;
            }
            float position = (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) pageWidth;
            if (vertical) {
                child.setTranslationY(0f);
            }
            transformer.transformPage(child, position);
            if (vertical) {
                // from its column to the visible one, and down by its distance in pages
                child.setTranslationX(getScrollX() + getPaddingLeft() - child.getLeft());
                child.setTranslationY(child.getTranslationY() + position * getHeight());
            }
        }
    }

    /** The page record of a child: its adapter position as laid out; null for a decor view. */
    PageItem pageItemForView(View child) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (pageWidth <= 0 || ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            return null;
        }
        PageItem item = new PageItem();
        item.page = child;
        item.position = Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth);
        item.offset = item.position;
        return item;
    }

    /** Whether a vertical pager can move one page up (direction &lt; 0) or down. */
    boolean canScrollVerticallyBy(int direction) {
        return orientation == PagerOrientation.VERTICAL && adapter != null
                && (direction < 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        completeScroll();
        populate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        populate();
    }

    /** Pages draw by position, so the page leaving the stack is drawn over those behind it. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (i == 0 || drawingOrder.size() != childCount) {
            drawingOrder.clear();
            for (int j = 0; j < childCount; j++) {
                drawingOrder.add(getChildAt(j));
            }
            Collections.sort(drawingOrder, childOrder);
        }
        return indexOfChild(drawingOrder.get(i));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != PagerOrientation.VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(orientation == PagerOrientation.VERTICAL ? swapXY(ev) : ev);
    }

    /** Turns a vertical move into the horizontal one the pager reads (and back again). */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = Math.max(1, getWidth());
        float height = Math.max(1, getHeight());
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public android.os.Parcelable onSaveInstanceState() {
        return new ViewPagerSavedState(super.onSaveInstanceState(), orientation);
    }

    @Override
    public void onRestoreInstanceState(android.os.Parcelable state) {
        ViewPagerSavedState saved = (ViewPagerSavedState) state;
        orientation = saved.orientation;
        super.onRestoreInstanceState(saved.getSuperState());
        completeScroll();
    }

    /** The pager's state (support-v4's, with its position) and its orientation. */
    public static class ViewPagerSavedState extends View.BaseSavedState {
        public static final android.os.Parcelable.Creator<ViewPagerSavedState> CREATOR =
                new ClassLoaderCreatorAdapter<ViewPagerSavedState>(new SavedStateFactory());
        final PagerOrientation orientation;

        ViewPagerSavedState(android.os.Parcelable superState, PagerOrientation orientation) {
            super(superState);
            this.orientation = orientation;
        }

        ViewPagerSavedState(android.os.Parcel in, ClassLoader loader) {
            super(in, loader);
            orientation = PagerOrientation.values()[in.readInt()];
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(orientation.ordinal());
        }
    }
}
