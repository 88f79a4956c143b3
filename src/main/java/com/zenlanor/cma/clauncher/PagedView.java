/*
 * Lays out every child as one full-size page at indexToPage(i) times the width, and moves between
 * pages only by changing scrollX: drags scroll directly, a Scroller animates snaps, and
 * computeScroll applies its steps each frame. onInterceptTouchEvent claims a gesture once it
 * passes the touch slop, and onTouchEvent then picks the target page from position and velocity on
 * release. onScrollChanged turns scroll steps into begin and end moving and page-switched calls.
 * The drawer members add lazy filling: invalidatePageData rebuilds the pages once data is ready
 * and fills only the current page and its neighbours, tracked in mDirtyPageContent.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view; a horizontal swipe scrolls and snaps to the next
 * or previous page.
 */
public abstract class PagedView extends ViewGroup {
    /**
     * The page shown or being snapped to; snapToPage sets it when the animation starts, not when
     * it ends.
     */
    protected int mCurrentPage;
    protected boolean useDefaultPaging = true;
    protected boolean customScrollMode;
    private final Scroller scroller;
    /**
     * Distance in pixels a finger must move horizontally before a drag takes over the touch.
     */
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean scrolling;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void resetScrollMode() {
        // Stops a snap animation where it is; scrollX stays at its current value.
        scroller.forceFinished(true);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setCurrentPage(int page) {
        if (getPageCount() == 0) {
            return;
        }
        resetScrollMode();
        // Jumps without animation, clamped to the valid range, e.g. page 7 with 3 pages gives page
        // 2; with no pages nothing happens.
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
        invalidate();
    }

    public void snapToPage(int page) {
        // There is no empty check here: with no pages min gives -1 and max raises it to 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int delta = page * getWidth() - getScrollX();
        // Duration is 200 ms plus one per pixel, capped at 600, e.g. a full 1080 px page gives 600
        // and a 150 px pull-back gives 350.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) + 200));
        mCurrentPage = page;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; while the scroller has steps left it scrolls and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every page gets exactly the view's own size, whatever the child's layout params say.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = indexToPage(i) * width;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
        // Scroll snaps back onto the current page only when the bounds changed and no snap is
        // running, so a resize keeps the same page in view without cutting an animation short.
        if (changed && scroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            // Returns true at once if a snap is still running when the finger goes down, otherwise
            // once a move passes touchSlop from the down point; from then on onTouchEvent gets the
            // gesture.
            scrolling = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                scrolling = true;
            }
            break;
        default:
            break;
        }
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained lazily and recycled on up or cancel, so each gesture starts with a fresh
        // tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            resetScrollMode();
            break;
        case MotionEvent.ACTION_MOVE:
            // Scroll follows the finger (moving left raises scrollX), clamped between 0 and the
            // last page's left edge, so a drag never overscrolls.
            float dx = lastX - ev.getX();
            lastX = ev.getX();
            int max = Math.max(0, (getPageCount() - 1) * getWidth());
            scrollTo((int) Math.max(0, Math.min(max, getScrollX() + dx)), 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            // Nearest page by position: adding half a width rounds, e.g. width 1000 and scrollX
            // 1499 gives page 1, 1500 gives page 2.
            int page = getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
            // A fling faster than 500 px/s moves at least one page in its direction, but only if
            // the finger ended on that side of where it went down; e.g. from page 2 a right fling
            // gives page 1 at most.
            if (velocity > 500 && ev.getX() > downX) {
                page = Math.min(page, mCurrentPage - 1);
            } else if (velocity < -500 && ev.getX() < downX) {
                page = Math.max(page, mCurrentPage + 1);
            }
            snapToPage(page);
            velocityTracker.recycle();
            velocityTracker = null;
            scrolling = false;
            break;
        default:
            break;
        }
        // Always consumes the event, so touches on empty space still drive paging.
        return true;
    }

    // ---- members for drawer ----
    protected int mNextPage = -1;
    protected int mCellCountX;
    protected int mCellCountY;
    protected boolean mPagesLoaded;
    /**
     * One flag per page, true while the page still needs syncPageItems; invalidatePageData
     * rebuilds the list.
     */
    protected java.util.ArrayList<Boolean> mDirtyPageContent = new java.util.ArrayList<Boolean>();
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    protected int mWidthGap = -1;
    protected int mHeightGap = -1;
    /**
     * A field initializer runs after the ViewGroup constructor, so getResources is already usable
     * here.
     */
    protected float mDensity = getResources().getDisplayMetrics().density;
    protected boolean mFadeAdjacentPages;
    protected boolean mAllowLongPress = true;
    private boolean mIsDataReady;
    private boolean mInfinite;
    private boolean mInitDone;
    private boolean mIsPageMoving;
    private int mLastSwitchedPage = -1;

    /**
     * Sets up paging state; runs once, when the view is first attached.
     */
    protected void init() {
        mAllowLongPress = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init runs once per instance, on the first attach, and not again after a detach and
        // reattach.
        if (!mInitDone) {
            mInitDone = true;
            init();
        }
    }

    protected boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    /**
     * Pages do not wrap around; the flag only records whether a subclass asked for it.
     */
    protected void setInfinite(boolean infinite) {
        mInfinite = infinite;
    }

    protected boolean isInfinite() {
        return mInfinite;
    }

    /**
     * Rebuilds the pages (syncPages), marks every page's content dirty and fills the pages around
     * currentPage (syncPageItems).
     */
    protected void invalidatePageData(int currentPage) {
        // Does nothing until setDataIsReady has been called; clearDataReady turns that off again.
        if (!isDataReady()) {
            return;
        }
        syncPages();
        int count = getPageCount();
        // Every flag is reset to dirty because syncPages may have made a new set of pages.
        mDirtyPageContent.clear();
        for (int i = 0; i < count; i++) {
            mDirtyPageContent.add(true);
        }
        if (count > 0) {
            // The requested page is clamped, e.g. 5 with 3 pages becomes 2, and it and its
            // neighbours are filled before the jump.
            int page = Math.max(0, Math.min(currentPage, count - 1));
            loadAssociatedPages(page);
            setCurrentPage(page);
        }
        mPagesLoaded = true;
        requestLayout();
    }

    /**
     * Fills every dirty page between the page's lower and upper associated bounds.
     */
    protected void loadAssociatedPages(int page) {
        int count = getPageCount();
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        // Clamped to 0 and to the page count; a page is filled only if its flag exists and is set,
        // then the flag is cleared so it is not filled twice.
        for (int i = Math.max(0, lower); i <= upper && i < count; i++) {
            if (i < mDirtyPageContent.size() && mDirtyPageContent.get(i)) {
                syncPageItems(i);
                mDirtyPageContent.set(i, false);
            }
        }
    }

    protected int getAssociatedLowerPageBound(int page) {
        // One page on each side: page 0 of 4 fills 0 and 1, page 2 fills 1 to 3.
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getPageCount() - 1);
    }

    /**
     * Creates the page views; subclasses with their own content override it.
     */
    public void syncPages() {
    }

    /**
     * Puts the items of one page into its view; subclasses with their own content override it.
     */
    public void syncPageItems(int page) {
    }

    /**
     * The page a child index shows (onLayout places the child there); the same as the index
     * unless a subclass orders its pages otherwise.
     */
    protected int indexToPage(int index) {
        return index;
    }

    protected void onPageSwitched(int page, int oldPage, int pageCount) {
        // onScrollChanged calls this whenever mCurrentPage differs from the last page it reported,
        // keeping the accessibility description current.
        setContentDescription(getCurrentPageDescription());
    }

    protected String getCurrentPageDescription() {
        // mNextPage wins when it is not -1; the text is 1-based, e.g. index 1 of 4 pages reads 2 /
        // 4.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        return (page + 1) + " / " + getPageCount();
    }

    protected void onPageBeginMoving() {
        mIsPageMoving = true;
    }

    protected void onPageEndMoving() {
        mIsPageMoving = false;
    }

    /**
     * Fades the pages beside the one in view when mFadeAdjacentPages is set.
     */
    protected void screenScrolled(int screenCenter) {
        // Alpha is 1 for the centred page and falls to 0 a full page away.
        if (mFadeAdjacentPages) {
            for (int i = 0; i < getPageCount(); i++) {
                View page = getPageAt(i);
                if (page != null) {
                    float progress = getScrollProgress(screenCenter, page, i);
                    page.setAlpha(1.0f - Math.abs(progress));
                }
            }
        }
    }

    /**
     * How far the page is from the screen centre, in page widths, from -1 to 1.
     */
    protected float getScrollProgress(int screenCenter, View v, int page) {
        // The centre is taken as the page's left plus half the view width, so a page in view gives
        // 0, the page to its right -1 and the one to its left 1.
        int halfScreen = getMeasuredWidth() / 2;
        int totalDistance = v.getMeasuredWidth();
        // A page not yet measured returns 0 instead of dividing by zero.
        if (totalDistance == 0) {
            return 0f;
        }
        int delta = screenCenter - (v.getLeft() + halfScreen);
        float progress = delta / (float) totalDistance;
        return Math.max(-1.0f, Math.min(1.0f, progress));
    }

    protected void overScroll(float amount) {
        applyOverScroll(amount);
    }

    /**
     * Shifts the view by a damped share of the overscroll amount (a fraction of its width).
     */
    protected void applyOverScroll(float amount) {
        // The shift approaches but never reaches 14% of the width: amount 1 gives 0.5, a leftward
        // shift of 7% of the width; a negative amount shifts right.
        float damped = amount == 0 ? 0 : Math.signum(amount) * (1f - 1f / (1f + Math.abs(amount)));
        setTranslationX(-damped * getMeasuredWidth() * 0.14f);
    }

    /**
     * Dims the tapped view briefly, then runs the action.
     */
    protected void animateClickFeedback(final View v, final Runnable r) {
        v.setAlpha(0.5f);
        v.animate().alpha(1.0f).setDuration(120).start();
        // The action is posted to run after the 120 ms fade, once the view is back to full alpha.
        postDelayed(r, 120);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        // Passes the screen centre in scroll coordinates to screenScrolled on every scroll step.
        screenScrolled(l + width / 2);
        // Motion is judged against the current page's left edge: any other scrollX starts a move
        // and reaching it ends one; since snapToPage sets mCurrentPage at once, a snap counts as
        // moving until it lands.
        boolean settled = l == mCurrentPage * width;
        if (!settled && !mIsPageMoving) {
            onPageBeginMoving();
        } else if (settled && mIsPageMoving) {
            onPageEndMoving();
        }
        // mLastSwitchedPage starts at -1, so the first scroll change always reports a switch with
        // old page -1.
        if (mCurrentPage != mLastSwitchedPage) {
            int old = mLastSwitchedPage;
            mLastSwitchedPage = mCurrentPage;
            onPageSwitched(mCurrentPage, old, getPageCount());
        }
    }

    /**
     * Pages are laid out edge to edge.
     */
    public int getPageSpacing() {
        return 0;
    }

    /**
     * The scroll position of the last page.
     */
    public int getMaxScrollX() {
        // 0 with one page or none; 3 pages of 1080 px give 2160.
        return Math.max(0, (getPageCount() - 1) * getWidth());
    }

    // ---- members for menu ----
    /**
     * Gap between pages, in pixels; pages are laid out edge to edge.
     */
    int pageSpacing;

    /**
     * The page the view rests on.
     */
    public int getCurrentScreen() {
        return mCurrentPage;
    }

    /**
     * How far one page step scrolls: a page width plus the gap.
     */
    public int getScrollDistance() {
        // With the default pageSpacing of 0 this is the width, e.g. 1080.
        return getWidth() + pageSpacing;
    }

    /**
     * Left edge of the page at the child index, in scroll coordinates.
     */
    public int getPageLeft(int index) {
        View page = getPageAt(index);
        // Uses the laid-out left edge when the child exists; for an index with no child it works
        // out where that page would sit.
        return page != null ? page.getLeft() : indexToPage(index) * getScrollDistance();
    }

    /**
     * How far the page at the child index is from the screen centre, from -1 to 1.
     */
    public float getScrollProgress(int index) {
        View page = getPageAt(index);
        // Measured from the current screen centre; a missing child gives 0.
        return page == null ? 0f : getScrollProgress(getScrollX() + getWidth() / 2, page, index);
    }

    /**
     * Pages always move with the scroll; none is pinned to the screen.
     */
    public boolean isPageFixed() {
        return false;
    }

    // ---- members for drawer2 ----
    /** The pages are to be laid out again from new data (see setDataIsReady). */
    protected void clearDataReady() {
        mIsDataReady = false;
    }
}
