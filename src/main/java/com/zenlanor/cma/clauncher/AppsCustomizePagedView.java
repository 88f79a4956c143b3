/*
 * Shows the app drawer as a horizontally paged grid. mApps is the ordered drawer list of apps and
 * folders, and page i shows the slice starting at i times the cells per page, laid out row by row.
 * Pages are child views stored in reverse, so getPageAt and indexToPage map page 0 to the last
 * child. A drag reserves an empty slot (mDropPage, mDropCell), shifts list entries and icons
 * around it as the pointer moves, and endDrag places the icon there. Edits set mDirtyApps or
 * mDirtyPages, which commitPendingChanges saves through ItemDatabase; package changes that arrive
 * during a drag or while a drawer folder is open are queued for applyPendingChanges.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.appcompat.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, DragScroller, DragSource, DropTarget, IconRefreshListener {
    static final String TAG = AppsCustomizePagedView.class.getSimpleName();
    /**
     * Multiplied by the screen density in screenScrolled before it is set as each page's camera
     * distance, so the tilt looks alike across densities.
     */
    private static float CAMERA_DISTANCE = 6500;

    private static float SCROLL_SCALE = 0.74f;
    /**
     * Fraction of the page width used as pivot when the first page is pulled past its start; the
     * last page mirrors it as 1 minus this value, so 0.65 and 0.35.
     */
    private static float EDGE_PIVOT_FRACTION = 0.65f;
    /**
     * Degrees of Y rotation per unit of scroll progress at the two ends; a progress of 0.5 tilts
     * the edge page by 11 degrees.
     */
    private static float EDGE_ROTATION_DEGREES = 22f;
    private static boolean sEnabled = true;
    private boolean pendingPageTurn;
    private FolderIcon pendingFolderIcon;
    /**
     * While true, onInterceptTouchEvent and onTouchEvent swallow touches and onClick only
     * dismisses the bottom menu; onClick and lockClicks set it, and setClickDelay(0) clears it.
     */
    boolean clickBusy;
    com.zenlanor.cma.ads.AdEntry ad;

    Launcher mLauncher;
    private DragController mCallbacks;
    /**
     * Ordered drawer list of apps and folders. It is null until setDrawerItems and again after
     * clearApps, which is what isAppsLoaded tests; index i sits on page i divided by the cells per
     * page.
     */
    ArrayList<ItemInfo> mApps;
    /**
     * Number of pages syncPages builds: the item pages from updateCounts, plus one while an ad is
     * attached.
     */
    int mPageCount;
    private int mWidePageCount;
    private int mAppCount;

    ScreenNumView mPageIndicator;
    /**
     * Page holding the slot reserved for the dragged icon, or -1 while none is reserved; endDrag
     * places the icon only when it is set.
     */
    int mDropPage;
    private View mHiddenView;
    public AccelerateInterpolator mInterpolator = new AccelerateInterpolator(0.9f);

    /**
     * Set by openFolderFromIcon; while true updateDragTarget does nothing.
     */
    boolean mFolderAnimating;
    boolean mPendingLoad;

    boolean mCompactLayout;

    /**
     * Set whenever the pages start or stop scrolling; it makes commitPendingChanges save the whole
     * list instead of just the current page.
     */
    boolean mNeedsReload;

    /**
     * Set by list edits made with changeDb false; commitPendingChanges then saves the whole list.
     */
    boolean mDirtyApps;

    /**
     * Set by list edits made with changeDb true; commitPendingChanges then saves only the current
     * page's slice, unless a full save is also due.
     */
    boolean mDirtyPages;

    /**
     * Cleared by startDrag and set by commitPendingChanges, so at most one commit runs per drag.
     */
    boolean mResortPending;

    /**
     * Time a drag from another source first entered the drawer; onDragOver ignores such a drag for
     * 400 ms after it.
     */
    long mLastDragTime;

    int mCounter = 0;

    /**
     * False during the 400 ms wait after a foreign drag enters; onDragOver sets it back once the
     * wait has passed, and endDrag resets it.
     */
    boolean mAllowDrop = true;
    /**
     * Armed for 180 ms by onDragOver with an AppsPageScrollListener; while it is pending no new
     * drag target is taken.
     */
    private Alarm mPageTurnTimer = new Alarm();

    private final LayoutInflater mInflater;

    // ======================Drag And Drop========
    private boolean mDragging = false;
    /**
     * Tag of the view being dragged, set in startDrag; its id is also used as the child index when
     * endDrag adds the view back.
     */
    private ItemInfo mDragItem = null;
    private boolean mFirstLoad = true;
    /**
     * One of 0 to 3; setDragMode shows what entering each mode cancels.
     */
    private int mDragMode = 0;

    private FolderIcon mDragFolder = null;

    boolean mHasAd = false;
    /**
     * Apps added or removed while refreshes are deferred; applyPendingChanges replays them,
     * additions first.
     */
    private ArrayList<AppInfo> mPendingAdded = new ArrayList<AppInfo>();

    private ArrayList<AppInfo> mPendingRemoved = new ArrayList<AppInfo>();
    /**
     * Set when a refresh was skipped because a drag was running or a drawer folder was open.
     */
    private boolean mPendingRefresh = false;

    private View mDragView = null;
    float[] mDragPoint = new float[2];
    private Matrix mTempMatrix = new Matrix();
    /**
     * Cell under the drag point on mDropLayout, found in onDragOver and onDrop and nudged one cell
     * by the drag offset.
     */
    int[] mTargetCell = new int[2];
    private View mLastHover = null;
    private final Alarm mDragTimer = new Alarm();
    private ReorderAnimation mAnimator = null;
    private boolean mEndedWithNew = false;
    private boolean mEndedWithOld = false;
    private boolean mOverlapping = false;

    /**
     * Reset to -1,-1 by cancelDragTimer and onDragEnter; onDragOver does not arm the page-turn
     * alarm for a target equal to it.
     */
    int[] mLastCell = new int[2];
    /**
     * Cell of the empty slot reserved for the dragged icon, or -1,-1 when none; updateDragTarget
     * moves it in place as icons shift.
     */
    int[] mDropCell = {-1, -1};
    /**
     * View currently showing the highlight background; clearHighlight restores it on the next
     * touch down or key press.
     */
    private View mHighlightView = null;
    /**
     * Page the drag is over, kept marked as overlapped until the drag moves to another page or
     * leaves.
     */
    PagedViewCellLayout mDropLayout = null;

    private AppDataStore mModel;
    private int mMaxColumns;
    private int mMaxRows;
    /**
     * Off-screen page used only to work out cell counts and cell height in layoutPages.
     */
    private PagedViewCellLayout mMeasureLayout;
    private float mPageIconGap;

    // Helpers called by the drawer's task classes.
    static void animateOtherIcons(AppsCustomizePagedView view, int cellX, int cellY) {
        // Skipped on low-end devices. The Random is seeded with the fixed value 15, so every call
        // gives the icons the same pattern of start delays, each from 0 to 149 ms; only the icon
        // on (cellX, cellY) stays still.
        if (!DeviceUtils.isLowEndDevice() && view.mDropLayout != null) {
            PagedViewCellLayoutChildren children = view.mDropLayout.getChildrenLayout();
            if (children != null) {
                Random random = new Random(15L);
                int childCount = children.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = children.getChildAt(i);
                    // A child whose tag is null counts as not being on the given cell, so it
                    // animates too.
                    ItemInfo2 tag = (ItemInfo2) childAt.getTag();
                    if (tag == null || tag.cellX != cellX || tag.cellY != cellY) {
                        long delay = Math.abs(random.nextLong() % 150L);
                        // The type checks are separate ifs, so a view matching more than one type
                        // starts each matching animation.
                        if (childAt instanceof PagedViewIcon) {
                            ((PagedViewIcon) childAt).startShake(delay);
                        }
                        if (childAt instanceof FolderIcon) {
                            ((FolderIcon) childAt).startShake(delay);
                        }
                        if (childAt instanceof BubbleTextView) {
                            ((BubbleTextView) childAt).startBounce(delay);
                        }
                        if (childAt instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView) childAt).startShake(delay);
                        }
                    }
                }
            }
        }
    }

    static void shiftItemsToPage(AppsCustomizePagedView view, int pageStart, int pageEnd, int[] xy) {
        view.shiftToPage(pageStart, pageEnd, xy);
    }

    /**
     * Closes the gap at cell on page toPage by moving the vacated entry toward the end and pulling
     * the items after it back one slot, in the list and on built pages. With removeLast the list's
     * last entry is dropped afterwards and a page left empty is removed.
     */
    static void shiftItemsBack(AppsCustomizePagedView view, int fromPage, int toPage, int[] cell,
            boolean removeLast) {
        // The ad page holds no items, so the work starts on the last item page instead.
        if (view.mHasAd && fromPage == view.getPageCount() - 1) {
            fromPage--;
        }
        PagedViewCellLayout layout = (PagedViewCellLayout) view.getPageAt(fromPage);
        if (layout != null) {
            int[] lastCell = new int[2];
            int[] startCell = new int[2];
            int x = cell[0];
            int y = cell[1];
            int perPage = view.mCellCountX * view.mCellCountY;
            // List index of the vacated cell: on a 4x5 grid, page 1 and cell (2,3) give 20 + 12 +
            // 2 = 34.
            int index = toPage * perPage + view.mCellCountX * y + x;
            int size = view.mApps.size();
            try {
                // With removeLast the vacated entry goes to the end of the list, to be removed
                // below, with appIndex values left alone; otherwise it goes to the first index of
                // fromPage and appIndex values swap along. changeDb false marks the whole list for
                // saving.
                int end = removeLast ? size - 1 : fromPage * perPage;
                view.moveItems(view.mApps, index, end, !removeLast, false);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            View moved = null;
            for (int page = fromPage; page >= toPage; page--) {
                PagedViewCellLayout pageLayout = (PagedViewCellLayout) view.getPageAt(page);
                // Unbuilt pages only get a new icon for the last item of the page before, held in
                // moved; built pages have their views shifted.
                if (view.mDirtyPageContent.get(page).booleanValue()) {
                    if (page - 1 >= 0) {
                        PagedViewCellLayout previous = (PagedViewCellLayout) view.getPageAt(page - 1);
                        if (previous.getPageChildCount() > 0) {
                            // getMaxCount() * page - 1 is the last list index of page - 1; with 20
                            // cells and page 2 that is 39.
                            int itemIndex = previous.getMaxCount() * page - 1;
                            moved = view.createIcon(pageLayout, view.mApps.get(itemIndex));
                        }
                    }
                } else {
                    // Shifting starts at the vacated cell on toPage and at the top-left cell on
                    // every later page.
                    if (page == toPage) {
                        startCell[0] = x;
                        startCell[1] = y;
                    } else {
                        startCell[0] = 0;
                        startCell[1] = 0;
                    }
                    pageLayout.getNextEmptyCell(lastCell);
                    // On fromPage, unless removeLast, its first view is lifted out to be carried
                    // to the page before, and the caller's cell array is reset.
                    if (page == fromPage && !removeLast) {
                        moved = pageLayout.getFirstChild();
                        pageLayout.removeView(moved);
                        PagedViewCellLayout.resetCellPosition(cell);
                    } else {
                        // shiftCells adds the carried view at this page's next empty cell, pulls
                        // the views after startCell back one cell, and returns the first view when
                        // startCell is the top-left cell; the next iteration carries it to the
                        // page before.
                        moved = shiftCells(pageLayout, moved, startCell, lastCell);
                    }
                }
            }
            if (removeLast) {
                view.mApps.remove(size - 1);
                size = view.mApps.size();
                view.updateCounts();
            }
            // When the shrunk list fills whole pages exactly, fromPage's page is empty: with 20
            // cells, 41 items drop to 40 and that page view is removed, stepping back a page first
            // if it was current.
            if (removeLast && size % layout.getMaxCount() == 0) {
                if (fromPage == view.mCurrentPage && view.mCurrentPage > 0) {
                    view.setCurrentPage(view.mCurrentPage - 1);
                }
                view.removeView(layout);
                view.mDirtyPageContent.remove(view.mDirtyPageContent.size() - 1);
                // attachAd recounts pages with the ad page and updates the indicator itself.
                if (view.mHasAd) {
                    view.attachAd(view.ad);
                } else {
                    view.mPageIndicator.setPageCountAndCurrent(view.mPageCount, view.mCurrentPage);
                }
            }
        }
    }

    /**
     * Returns false in every case, after letting updateDragTarget run again.
     */
    static boolean clearFolderAnimating(AppsCustomizePagedView view) {
        view.mFolderAnimating = false;
        return false;
    }

    /**
     * Returns false in every case, after re-enabling clicks and touches.
     */
    static boolean clearClickBusy(AppsCustomizePagedView view) {
        view.clickBusy = false;
        return false;
    }

    /**
     * Mode 3 is, with mode 0, one of the two modes in which onDragOver reorders icons.
     */
    static void enterReorderMode(AppsCustomizePagedView view) {
        view.setDragMode(3);
    }

    public AppsCustomizePagedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setInfinite(false);
        mInflater = LayoutInflater.from(context);
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        mModel = app.dataManager;

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.storeos.ilauncher.iphonex.applelauncher.R.styleable.AppsCustomizePagedView, 0, 0);
        // Style attributes 0 and 1 limit columns and rows; -1 means unset, and layoutPages never
        // uses more than 4 columns and 5 rows either way.
        mMaxColumns = a.getInt(0, -1);
        mMaxRows = a.getInt(1, -1);

        a.recycle();

        mMeasureLayout = new PagedViewCellLayout(getContext());
        // Half the app icon size in pixels.
        mPageIconGap = getResources()
                .getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size) * 0.5f;
        mFadeAdjacentPages = false;
        mFirstLoad = true;
    }

    @Override
    protected final void init() {
        super.init();
        mAllowLongPress = false;
    }

    @Override
    protected final void onPageSwitched(int i, int j, int k) {
        super.onPageSwitched(i, j, k);
        // Keeps the page indicator in step with every page switch.
        mPageIndicator.setCurrentPage(i);
    }

    @Override
    public final void snapToPage(int page) {
        // A hint shown on the touch layer is dismissed before every snap.
        clearCallbackFlag();
        super.snapToPage(page);
    }

    public void setScreenNumView(ScreenNumView screenNumView) {
        mPageIndicator = screenNumView;
    }

    @Override
    protected final boolean beginDragging(View view) {
        // Starts a drag only when no page scroll is settling, no drag is running, the current page
        // view exists and the workspace has no open folder.
        boolean result = false;
        if (mNextPage == -1 && !mDragging) {
            Workspace workspace = mLauncher.getWorkspace();
            if (workspace != null) {
                PagedViewCellLayout layout = getCurrentDropLayout();
                if (layout != null && workspace.getOpenFolder() == null) {
                    mLauncher.closeDrawerOverlays(false);
                    // Order matters: startDrag records the item and resets the slot before the
                    // workspace drag starts with this view as source, and only then is the view
                    // taken off its page, with its parent kept in mDragParent so onDropInView can
                    // put it back.
                    workspace.prepareDrag(view);
                    startDrag(view);
                    workspace.beginDragShared(view, this, false);
                    mDragParent = (ViewGroup) view.getParent();
                    mDragParent.removeView(view);
                    mLauncher.checkDragScroll(this);
                    result = true;
                }
            }
        }

        return result;
    }

    public final boolean isDragging() {
        return mDragging;
    }

    public static boolean isDrawerEnabled() {
        return sEnabled;
    }

    /**
     * The list is null before setDrawerItems and after clearApps.
     */
    public final boolean isAppsLoaded() {
        return mApps != null;
    }

    /**
     * Computes the number of columns and rows that fit in the given size.
     */
    public static int[] computeGridSize(Context context, int width, int height) {
        int ih;

        Resources res = context.getResources();

        // cellWidth and cellHeight hold the top and bottom page padding, cellPad and labelHeight
        // the left and right padding.
        int cellWidth = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutPaddingTop);
        int cellHeight = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutPaddingBottom);
        int cellPad = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutPaddingLeft);
        int labelHeight = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutPaddingRight);
        final int widthGap = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutWidthGap);
        final int heightGap = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_pageLayoutHeightGap);
        final int cellWidth_new = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_cell_width);
        final int cellHeight_new = res.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_cell_height);


        // Columns: width minus side padding plus one gap, since n cells need only n - 1 gaps,
        // divided by cell width plus gap. With width 1080, padding 40 each side, gap 20 and cell
        // 200: 1020 / 220 = 4.
        int iw = Math.max(1, (width - cellPad - labelHeight + widthGap) / (cellWidth_new + widthGap));

        // More than four columns loses one, so 6 becomes 5.
        if (iw > 4) {
            iw--;
        }
        // Rows come the same way from the height, the top and bottom padding and the vertical gap,
        // never fewer than one.
        ih = Math.max(1, (height - cellWidth - cellHeight + heightGap) / (cellHeight_new + heightGap));

        return new int[]{
                iw, ih
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LauncherApplication.resumeHelper();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onClick(View v) {
        // A click during the lock only dismisses the bottom menu.
        if (clickBusy) {
            hideBottomMenu();
            return;
        }
        // The lock is taken before the checks below, so even a click ignored for visibility or
        // state starts the 300 ms delay.
        clickBusy = true;
        setClickDelay(300);
        // When we have exited all apps or are in transition, disregard clicks
        if (!mLauncher.isAllAppsVisible()
                || mLauncher.getWorkspace().isSwitchingState())
            return;
        // App icons carry an AppInfo tag and launch after the click feedback; BubbleTextView items
        // carry a ShortcutInfo and run AppsItemRunnable instead.
        if (v instanceof PagedViewIcon) {
            AppInfo appInfo = (AppInfo) v.getTag();
            animateClickFeedback(v, new AppLaunchRunnable(this, appInfo, v));
        } else if (v instanceof BubbleTextView) {
            ShortcutInfo scInfo = (ShortcutInfo) v.getTag();
            animateClickFeedback(v, new AppsItemRunnable(this, scInfo));
        }
    }

    /**
     * Resets the slot so onDragOver reserves a fresh one, and clears mResortPending so this drag's
     * edits can be committed.
     */
    public final void startDrag(View v) {
        mDragItem = (ItemInfo) v.getTag();
        mDropCell[0] = -1;
        mDropCell[1] = -1;
        mDragView = v;
        mDropPage = -1;
        mDragging = true;
        mResortPending = false;
    }

    public final void markIconSeen(View icon, AppInfo info) {
        // Only the first call after an install saves; later calls find the flag cleared and do
        // nothing.
        if (info.isNewInstall) {
            info.isNewInstall = false;
            if (null != icon) {
                icon.invalidate();
            }
            // Persist the cleared new-install flag
            ItemDatabase.saveItem(mLauncher, info);
        }
    }

    /**
     * Places the dragged icon into the reserved slot when one exists and returns whether the drop
     * is animated: false only when no slot was reserved and no page turn was pending.
     */
    public final boolean endDrag(DragObject info) {
        boolean animate = true;
        mDragging = false;
        mAllowDrop = true;
        if (mDropPage != -1) {
            ItemInfo item = this.mDragItem;
            PagedViewCellLayout targetLayout = (PagedViewCellLayout) getPageAt(mDropPage);

            /**
             * Update the layout parameters and apps list
             */
            if (info.dragSource != this) {
                /**
                 * Place the item in the drawer container.
                 */
                item.container = -200L;
                // A drag from elsewhere gets a new drawer icon, the item used from here on is that
                // icon's tag, and it is saved under container -200, the value this file uses for
                // drawer items.
                mDragView = createIcon(targetLayout, item);
                item = (ItemInfo) mDragView.getTag();
                ItemDatabase.moveItemToContainer(mLauncher, item, item.container, true);
            }

            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) mDragView.getLayoutParams();
            // Item and layout params both take the reserved cell, so data and view agree.
            item.cellX = lp.cellX = mDropCell[0];
            item.cellY = lp.cellY = mDropCell[1];

            // The child index passed is the drag item's id narrowed to int.
            targetLayout.addChildAt(mDragView, (int) this.mDragItem.id, lp);
            // A deferred or cancelled drop skips the fly-in animation.
            final boolean postDelay = (info.deferred || info.cancelled);

            Runnable update = new LayoutUpdateTask(this, info, postDelay, lp);
            // Clicks are locked before the drag view is animated into the icon's place, and the
            // update task is handed to that animation.
            if (info.dragView.hasDrawn() && !postDelay) {
                clickBusy = true;
                mLauncher.getDragLayer().animateViewIntoPosition(info.dragView, mDragView, update);
            } else {
                if (postDelay) {
                    // Stays hidden until restoreHidden shows it.
                    mDragView.setVisibility(View.INVISIBLE);
                    mHiddenView = mDragView;
                } else {
                    mDragView.setVisibility(View.VISIBLE);
                }
                update.run();
            }

            // Cell coordinates of every item are recomputed from its list position.
            reindexApps();

            // The page-turn alarm and the reserved slot are cleared so the next drag starts fresh.
            cancelDragTimer();
            mDropPage = -1;
            resetDropCell();
        } else if (pendingPageTurn) {
            pendingPageTurn = false;
        } else {
            animate = false;
        }
        return animate;
    }

    @Override
    public final void onDropInView(View child, DragObject dragObject, boolean success) {
        // A drag that did not end in a drawer cell (cancelled, or dropped elsewhere) puts the
        // lifted icon back where it was; the drag is over either way.
        mDragging = false;
        // Only a detached view is re-added, so a view endDrag already placed stays where it is.
        if (mDragParent != null && mDragView != null && mDragView.getParent() == null) {
            mDragParent.addView(mDragView);
            mDragView.setVisibility(View.VISIBLE);
        }
        mDragParent = null;
    }

    /** The page children the dragged icon was lifted from. */
    private ViewGroup mDragParent;

    /**
     * Always starts at page 0. A null list changes nothing else, but the dismiss task is still
     * posted.
     */
    public void setDrawerItems(ArrayList<ItemInfo> dims) {
        mCurrentPage = 0;
        if (dims != null) {
            mApps = dims;
            // Layout waits while the drawer host is animating.
            if (!mLauncher.appsHost.isAnimating())
                layoutPages();
            // Only the first non-null list with a workspace present asks the model to bind the
            // drawer apps.
            if (mFirstLoad && mLauncher.getWorkspace() != null) {
                mFirstLoad = false;
                mLauncher.getModel().bindDrawerApps(mLauncher);
            }
        }
        post(new DismissDialogTask(this));
    }

    public final void layoutPages() {
        if (mApps == null)
            return;

        int size[] = new int[2];
        DragLayer dragLayer = mLauncher.getDragLayer();

        // Before the drag layer is measured its size is 0, so the app's stored screen size is
        // used; the status bar height is then taken off the height.
        int screenWidth = dragLayer.getMeasuredWidth();
        int screenHeight = dragLayer.getMeasuredHeight();
        int defaultHeight = LauncherApplication.getScreenHeight();

        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = LauncherApplication.getScreenWidth();
            screenHeight = defaultHeight;
        }

        int statusBarHeight = getResources()
                .getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.status_bar_height);
        size[0] = screenWidth;
        size[1] = screenHeight - statusBarHeight;

        int width = size[0];
        int height = size[1];

        // Prevent layout doing this several times over
        if (!isDataReady() && isAppsLoaded()) {
            // Setup runs only while the data is not marked ready and the list is loaded; it is
            // marked ready first, so later calls go straight to requestLayout.
            setDataIsReady();

            if (mCellCountX <= 0 || mCellCountY <= 0) {
                // Cell counts are measured only while unset; style limits apply, but never above 4
                // columns and 5 rows, so a max of 6 columns gives 4.
                int maxColumns = mMaxColumns >= 0 ? Math.min(4, mMaxColumns) : 4;
                int maxRows = mMaxRows >= 0 ? Math.min(5, mMaxRows) : 5;
                mMeasureLayout.setGap(mWidthGap, mHeightGap);
                mMeasureLayout.setCellPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                        mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
                mMeasureLayout.setupDesiredSize(width, height, maxColumns, maxRows);
                mCellCountX = mMeasureLayout.getCellCountX();
                mCellCountY = mMeasureLayout.getCellCountY();
            }

            if (!mCompactLayout) {
                // Compact mode, once set, is never turned off here.
                int maxHeight = mMeasureLayout.estimateCellHeight(height, mHeightGap);
                if (getResources().getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.apps_customize_cell_min_height) > maxHeight) {
                    mCompactLayout = true;

                    // Vertical padding shrinks by a sixth
                    mPageLayoutPaddingTop -= mPageLayoutPaddingTop / 6;
                    // Integer division: a padding of 64 loses 10 and becomes 54.
                    mPageLayoutPaddingBottom -= mPageLayoutPaddingBottom / 6;

                    // Adjust page indicator view
                    final int bottomPadding = mPageIndicator.getPaddingBottom();
                    // The indicator's bottom padding loses a sixth the same way.
                    mPageIndicator.setPadding(mPageIndicator.getPaddingLeft(), mPageIndicator.getPaddingTop(), mPageIndicator.getPaddingRight(), bottomPadding - bottomPadding / 6);
                }
            }

            final LauncherModel model = mLauncher.getModel();
            // A reorder is applied only once all apps are loaded; appIndex values are then
            // renumbered to match list order before saving.
            if (model.needsReorder) {
                if (model.isAllAppsLoaded()) {
                    model.needsReorder = false;
                    AppsReorderSorter sorter = new AppsReorderSorter(mLauncher, mCellCountX, mCellCountY);
                    // appIndex is rewritten only when reorder reports a change; mDirtyApps then
                    // makes commitPendingChanges save the whole list, and mResortPending is
                    // cleared first so that commit is not skipped.
                    if (sorter.reorder(mApps)) {
                        final int length = mApps.size();
                        for (int i = 0; i < length; i++) {
                            ItemInfo info = mApps.get(i);
                            info.appIndex = i;
                        }
                        mResortPending = false;
                        mDirtyApps = true;
                        commitPendingChanges();
                    }
                }
            }

            // Counts, indicator and page data are refreshed from the current page;
            // scheduleRefresh(true) posts the ad check 300 ms later.
            updateCounts();
            mPageIndicator.setVisibility(View.VISIBLE);
            mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
            invalidatePageData(Math.max(0, mCurrentPage));
            scheduleRefresh(true);
        }
        // Requested on every call, even when setup was skipped.
        requestLayout();
    }

    public final void reloadApps() {
        // Before layout is ready an existing list is only replaced and nothing is redrawn; a null
        // list stays null, so isAppsLoaded keeps reporting false.
        if (!isDataReady()) {
            if (mApps != null) {
                mApps = ItemDatabase.getVisibleItems();
            }
            return;
        }

        mApps = ItemDatabase.getVisibleItems();

        updateCounts();
        // With an ad, the ad page is counted on top of the item pages.
        if (hasAd()) {
            mPageCount++;
        }
        mPagesLoaded = true;
        invalidatePageData(mCurrentPage);
        mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
    }

    /**
     * Creates a folder; apps are the items that will be moved into it.
     */
    public final void addFolder(final AppInfo[] apps, CharSequence title) {
        // Every existing item's appIndex goes up by one so the new folder can take index 0.
        Arrays.sort(apps, LauncherModel.appIndexComparator);
        // The apps array is sorted by appIndex before use, so inside the folder the apps keep
        // their drawer order.
        ArrayList<ItemInfo> items = ItemDatabase.getAllItems();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            items.get(i).appIndex++;
        }
        ItemDatabase.saveAppList(mLauncher, items);
        BaseFolderItem item = new ContainerInfo();
        item.appIndex = 0;
        /**
         * set folder title when user has named or create one.
         */
        if (title != null) {
            item.title = title.toString();
        } else {
            item.title = mLauncher.getText(com.storeos.ilauncher.iphonex.applelauncher.R.string.folder_name).toString();
        }
        item.itemType = 1;
        item.container = -200L;
        item.spanX = 1;
        item.isNewInstall = false;
        ItemDatabase.addItem(mLauncher, item);

        // Add new folder
        mApps.add(0, item);

        /**
         * clear apps data from mApps, and bind them with folder
         */
        for (int i = 0; i < apps.length; i++) {
            AppInfo info = apps[i];
            // Only apps still in the drawer move; their in-folder appIndex is their position in
            // the sorted array, counting skipped entries, so skipped apps leave gaps.
            if (info.container == -200L) {
                mApps.remove(info);
                info.container = item.id;
                info.appIndex = i;
                item.bindItem(info);
                ItemDatabase.moveItemToContainer(mLauncher, info, item.id, true);
            }
        }

        // Update counts
        updateCounts();
        // Pages are rebuilt from page 0, where the new folder now sits first.
        invalidatePageData(0);
        mPageIndicator.setPageCountAndCurrent(mPageCount, 0);
    }

    public final void sortAppsByKey(String sortKey) {
        if (sortKey == null || mApps == null)
            return;

        ArrayList<AppInfo> allApp = ItemDatabase.getAllApps();

        // With no apps nothing changes.
        if (allApp.size() != 0) {
            Collections.sort(allApp, AppSortHelper.comparatorFor(sortKey));

            // App indices start just above the highest folder index, so every folder sorts ahead
            // of every app: with getMaxFolderIndex returning 2, the sorted apps get 3, 4, 5 and so
            // on.
            int itemID = ItemDatabase.getMaxFolderIndex() + 1;

            ArrayList<ItemInfo> saveApps = new ArrayList<ItemInfo>(allApp.size());
            for (int i = 0; i < allApp.size(); i++) {
                AppInfo info = allApp.get(i);
                info.appIndex = itemID + i;
                saveApps.add(info);
            }
            ItemDatabase.saveAppList(getContext(), saveApps);
            // mApps is then ordered by the new appIndex values and its pages rebuilt from page 0.
            Collections.sort(mApps, LauncherModel.appIndexComparator);
            invalidatePageData(0);
            mPageIndicator.setPageCountAndCurrent(mPageCount, 0);
        }
    }

    /**
     * 当移除folder时，需要执行的操作： 1.找打需要显示在抽屉的item（用AppList找未在folder的app对象）
     * 2.更新ItemInfo集合（删除记录，执行新的extraID,bind容器id） 3.交换位置，在mApps中插入他们
     */
    public final void removeFolder(final BaseFolderItem item) {
        AppListManager appListMgr = mLauncher.getModel().appList;
        // The folder's own item list is reused as the orphan list, and hidden apps stored under
        // this folder are added to it, so they also go back to the drawer container although only
        // visible ones are shown.
        ArrayList<AppInfo> orphanApps = ((ContainerInfo) item).items;
        for (AppInfo i : appListMgr.apps) {
            if (i.container == item.id && i.hidden) {
                orphanApps.add(i);
            }
        }
        Collections.sort(orphanApps, LauncherModel.appIndexComparator);

        int orphanApps_size = orphanApps.size();
        int i = mApps.indexOf(item);
        // The freed apps take over the folder's appIndex and the ones after it.
        int start = item.appIndex;
        mApps.remove(item);
        ItemDatabase.removeItem(mLauncher, item);

        // A folder not found in mApps puts its apps at the front.
        if (i < 0) {
            i = 0;
        }
        int j = 0;// 记录真正插入到mApps有几个元素
        for (int k = 0; k < orphanApps_size; k++) {
            AppInfo info = orphanApps.get(k);
            // With the folder at appIndex 7 and three apps, they get 7, 8 and 9.
            info.appIndex = start + k;
            ItemDatabase.moveItemToContainer(mLauncher, info, -200L, true);
            if (!info.hidden) {
                mApps.add(i + j, info);
                j++;
            }
        }

        ArrayList<ItemInfo> modifiedApps = new ArrayList<ItemInfo>();

        // Everything after the inserted apps needs updating.
        int length = mApps.size();
        // Starts at the first item after the insert, so the inserted apps keep their indices; the
        // rest move past them, into the folder's own index and one more for each further app.
        for (int n = i + j; n < length; n++) {
            ItemInfo afterApp = mApps.get(n);
            // Continuing the example, an item at 8 becomes 10: the shift is the app count minus
            // the one slot the folder gave up.
            afterApp.appIndex = afterApp.appIndex + orphanApps_size - 1;
            modifiedApps.add(afterApp);
        }
        ItemDatabase.saveAppList(mLauncher, modifiedApps);
        // Update counts
        updateCounts();
        invalidatePageData(mCurrentPage);
        mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
        // With an ad, attachAd recounts pages including the ad page.
        if (mHasAd) {
            attachAd(ad);
        }
    }

    private void updateFolderAssignments(ArrayList<AppInfo> list) {
        AppSortHelper.insertSorted(getContext(), list, mApps);
    }

    /**
     * Replays changes queued while refreshes were deferred: additions are inserted, then removals
     * taken out, and if anything was queued the pages refresh later on a posted RefreshPagesTask.
     */
    public final void applyPendingChanges() {
        boolean changed = false;
        if (mPendingAdded.size() > 0) {
            updateFolderAssignments(mPendingAdded);
            mPendingAdded.clear();
            changed = true;
        }
        if (mPendingRemoved.size() > 0) {
            removeApps(mPendingRemoved);
            mPendingRemoved.clear();
            changed = true;
        }

        if (mPendingRefresh) {
            mPendingRefresh = false;
            changed = true;
        }
        if (changed) {
            post(new RefreshPagesTask(this));
        }
    }

    /**
     * Redraws the current page's data now, or, during a drag or while a drawer folder is open,
     * records the refresh for applyPendingChanges; nothing is redrawn before the pages are loaded.
     */
    public final void refreshIfIdle() {
        /**
         * 在拖拽加入app时，暂停reload
         */
        if (mDragging
                || (getOpenFolder() != null && mLauncher.isDrawerActive())) {
            mPendingRefresh = true;
            return;
        }
        if (mPagesLoaded) {
            invalidatePageData(mCurrentPage);
        }
    }

    /**
     * Ignored before the list is loaded. Removals run before additions, and counts are refreshed
     * only once the pages are loaded.
     */
    public final void onAppsChanged(ArrayList<AppInfo> pendingAdded,
            ArrayList<AppInfo> pendingRemoved) {
        if (!isAppsLoaded())
            return;
        /**
         * 在拖拽加入app时，暂停reload
         */
        if (mDragging
                || (getOpenFolder() != null && mLauncher.isDrawerActive())) {
            // Queued rather than applied so the list does not change under a running drag or an
            // open folder.
            mPendingAdded.addAll(pendingAdded);
            mPendingRemoved.addAll(pendingRemoved);
            return;
        }
        removeApps(pendingRemoved);
        updateFolderAssignments(pendingAdded);

        if (mPagesLoaded) {
            updateCounts();
            invalidatePageData(mCurrentPage);
            mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
        }
    }

    /**
     * Drawer apps, container -200, leave mApps directly; an app in a folder is passed to that
     * folder, looked up by its container id.
     */
    private void removeApps(ArrayList<AppInfo> appsToRemove) {
        final int count = appsToRemove.size();
        for (int i = 0; i < count; i++) {
            AppInfo item = appsToRemove.get(i);
            if (item.container == -200L) {
                mApps.remove(item);
            } else {
                BaseFolderItem folder = (BaseFolderItem) ItemDatabase.getFolderMap()
                        .get(item.container);
                folder.updateItem(item);
                // A folder whose item type has become 0 is taken out of the drawer list, and
                // deleted from storage unless it still holds hidden apps.
                if (folder.getItemType() == 0) {
                    mApps.remove(folder);
                    if (!mLauncher.hasHiddenApps(folder)) {
                        ItemDatabase.removeItem(mLauncher, folder);
                    }
                }
            }
        }
    }

    /**
     * Overlays close first. Unlike onAppsChanged, only a running drag defers the removal; an open
     * folder does not.
     */
    public final void onAppsRemoved(ArrayList<AppInfo> apps) {
        if (!isAppsLoaded())
            return;
        mLauncher.closeDrawerOverlays(false);
        /**
         * 在拖拽加入app时，暂停reload
         */
        if (mDragging) {
            mPendingRemoved.addAll(apps);
            return;
        }

        removeApps(apps);
        if (mPagesLoaded) {
            updateCounts();
            invalidatePageData(mCurrentPage);
            mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
            // Re-attaching the stored ad adds back the ad page that updateCounts leaves out.
            if (ad != null) {
                attachAd(ad);
            }
        }
    }

    /**
     * Same as refreshIfIdle, but it also does nothing before the list is loaded.
     */
    public final void postRefreshLater() {
        if (!isAppsLoaded())
            return;
        /**
         * 在拖拽加入app时，暂停reload
         */
        if (mDragging
                || (getOpenFolder() != null && mLauncher.isDrawerActive())) {
            mPendingRefresh = true;
            return;
        }
        if (mPagesLoaded) {
            invalidatePageData(mCurrentPage);
        }
    }

    public static void onLauncherReady() {
    }

    public static void onLauncherPaused() {
    }

    /**
     * Returns the full range, 0 to the child count, whatever page is asked about.
     */
    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        return 0;
    }

    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        return getChildCount();
    }

    /**
     * Moves views of one page by one cell each, in row-major order, between specStart and specEnd,
     * may add a carried view, and returns a view pushed off this page for the neighbouring page.
     * specStart is used as a cursor and changed in place.
     */
    private static View shiftCells(PagedViewCellLayout helper, View adjustView, int[] specStart,
            int[] specEnd) {
        View removed = null;
        // Forward case, specEnd after specStart: views after specStart move back one cell each,
        // and a start at the top-left cell means the first view leaves this page and is returned.
        if (isAfter(specEnd, specStart)) {
            if (specStart[0] == 0 && specStart[1] == 0) {
                removed = helper.getFirstChild();
                helper.removeView(removed);
            }

            // The carried view is added at specEnd before the loop runs.
            if (adjustView != null) {
                PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(specEnd[0], specEnd[1]);
                helper.addChildAt(adjustView, -1, lp);
            }

            // When specStart is in the last column the scan starts on the next row: with 4
            // columns, start (3,1) scans from (0,2) while start (1,1) scans from (2,1).
            int delta = specStart[0] >= helper.getCellCountX() - 1 ? 1 : 0;
            for (int y = specStart[1] + (delta != 0 ? 1 : 0); y <= specEnd[1]; y++) {
                int start = (y == specStart[1]) ? (specStart[0] + 1) : 0;
                int end = (y < specEnd[1]) ? (helper.getCellCountX() - 1) : specEnd[0];

                for (int x = start; x <= end; x++) {
                    View view = helper.getChildOnCell(x, y);
                    PagedViewCellLayoutChildren parent = helper.getChildrenLayout();
                    // Cells whose view is not a child of this page are not moved, but the cursor
                    // still advances onto them, so the next view moves into that cell.
                    if (parent.indexOfChild(view) != -1) {
                        PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) view.getLayoutParams();
                        ItemInfo info = (ItemInfo) view.getTag();
                        if (null != info) {
                            // Item and layout params both take the cursor cell, then the view is
                            // laid out again.
                            lp.cellX = info.cellX = specStart[0];
                            lp.cellY = info.cellY = specStart[1];
                            parent.setupLp(lp);
                            view.requestLayout();
                        }
                    }
                    specStart[0] = x;
                    specStart[1] = y;
                }
            }
        } else {
            // Backward case: views before specStart move forward one cell each. A start of (0, row
            // count), one row past the grid, marks a full page: its last view is removed and
            // returned, and the cursor moves to the next empty cell.
            if (specStart[0] == 0 && specStart[1] == helper.getCellCountY()) {
                removed = helper.getLastChild();
                helper.removeView(removed);
                helper.getNextEmptyCell(specStart);
            }

            if (adjustView != null) {
                PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(specEnd[0], specEnd[1]);
                helper.addChildAt(adjustView, -1, lp);
            }

            // At column 0 the scan starts at the last column of the row above: with 4 columns,
            // start (0,2) scans from (3,1).
            int delta = specStart[0] == 0 ? 1 : 0;
            for (int y = specStart[1] - (delta != 0 ? 1 : 0); y >= specEnd[1]; y--) {
                int start = (y == specStart[1]) ? (specStart[0] - 1) : (helper.getCellCountX() - 1);
                int end = (y > specEnd[1]) ? 0 : specEnd[0];

                for (int x = start; x >= end; x--) {
                    View view = helper.getChildOnCell(x, y);
                    PagedViewCellLayoutChildren parent = helper.getChildrenLayout();

                    if (parent.indexOfChild(view) != -1) {
                        PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) view.getLayoutParams();
                        ItemInfo info = (ItemInfo) view.getTag();
                        if (null != info) {
                            lp.cellX = info.cellX = specStart[0];
                            lp.cellY = info.cellY = specStart[1];
                            parent.setupLp(lp);
                            view.requestLayout();
                        }
                    }
                    specStart[0] = x;
                    specStart[1] = y;
                }
            }
        }
        // Null unless a view was pushed off this page.
        return removed;
    }

    /**
     * Rebuilds page views from scratch: every old page is emptied and removed, then mPageCount
     * empty pages with the shared grid settings are added; syncPageItems fills them.
     */
    @Override
    public final void syncPages() {
        for (int i = 0; i < getChildCount(); i++) {
            PagedViewCellLayout layout = (PagedViewCellLayout) getChildAt(i);
            layout.getChildrenLayout().removeAllViews();
        }
        removeAllViews();

        Context context = getContext();
        for (int j = 0; j < mPageCount; j++) {
            PagedViewCellLayout layout = new PagedViewCellLayout(context);
            setupPage(layout);

            addView(layout);
        }
    }

    /**
     * Fills page i from its slice of mApps and rewrites each item's cell from its offset in the
     * slice.
     */
    @Override
    public final void syncPageItems(int i) {
        if (i < mPageCount) {
            // With an ad attached, the last page is the ad page and gets no items.
            if (i == mPageCount - 1 && mHasAd && ad != null) {
                final PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(i);
                layout.refresh();
                layout.enableHardwareLayers();
                return;
            }
            final int maxPageItemCount = mCellCountX * mCellCountY;
            final PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(i);
            layout.refresh();
            int startIndex = i * maxPageItemCount;
            final int pageStartIndex = startIndex;
            // The end index is the page's last slot or the list's last index, whichever is lower:
            // with 20 cells and 45 items page 2 covers 40 to 44, and item 44, offset 4 with 4
            // columns, goes to column 0, row 1.
            final int pageEndIndex = ((startIndex + maxPageItemCount) > (mAppCount - 1)) ? (mAppCount - 1)
                    : (startIndex + maxPageItemCount - 1);
            com.zenlanor.cma.shortcuts.AppInfo mms = ShortcutConfig.INSTANCE.getEntry("mms");
            com.zenlanor.cma.shortcuts.AppInfo dial = ShortcutConfig.INSTANCE.getEntry("dial");
            if (pageStartIndex <= (mAppCount - 1)) {
                for (int j = pageStartIndex; j <= pageEndIndex; j++) {
                    ItemInfo info = mApps.get(j);
                    final int tempCol = (j - pageStartIndex) % mCellCountX;
                    final int tempRow = (j - pageStartIndex) / mCellCountX;
                    info.cellX = tempCol;
                    info.cellY = tempRow;

                    if (info instanceof AppInfo) {
                        final AppInfo appInfo = (AppInfo) info;
                        PagedViewIcon icon = createIcon(layout, appInfo);
                        // A highlight requested by highlightComponent is applied once, then its
                        // flag is cleared so a rebuild does not repeat it.
                        if (appInfo.highlighted) {
                            icon.setBackgroundResource(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.apps_customize_highlight);
                            mHighlightView = icon;
                            appInfo.highlighted = false;
                        }
                        int msgCount = 0;
                        getContext();
                        List<String> pinnedPkg = KeyguardConfig.getNotifyApps();
                        String appInfoPkg = appInfo.getPackageName();
                        String appInfoClass = appInfo.getClassName();
                        // Badge counts: the messaging and dialer entries are looked up by package
                        // plus activity name; other apps are looked up by package alone, and only
                        // when the notify-app list is non-empty, otherwise they get no badge.
                        if (pinnedPkg != null && pinnedPkg.size() > 0) {
                            if (mms != null && appInfoPkg.equals(mms.packageName)
                                    && appInfoClass.equals(mms.activityName)) {
                                msgCount = IntStore.instance.getInt(mms.packageName + mms.activityName);
                            } else if (dial != null && appInfoPkg.equals(dial.packageName)
                                    && appInfoClass.equals(dial.activityName)) {
                                msgCount = IntStore.instance.getInt(dial.packageName + dial.activityName);
                            } else {
                                msgCount = IntStore.instance.getInt(appInfoPkg);
                            }
                        } else {
                            if (mms != null && appInfoPkg.equals(mms.packageName)
                                    && appInfoClass.equals(mms.activityName)) {
                                msgCount = IntStore.instance.getInt(mms.packageName + mms.activityName);
                            } else if (dial != null && appInfoPkg.equals(dial.packageName)
                                    && appInfoClass.equals(dial.activityName)) {
                                msgCount = IntStore.instance.getInt(dial.packageName + dial.activityName);
                            }
                        }

                        if (msgCount > 0) {
                            icon.setMsgCount(msgCount);
                        }
                        PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(tempCol, tempRow);
                        layout.addChildAt(icon, j, lp);
                    } else if (info instanceof BaseFolderItem) {
                        final BaseFolderItem folderInfo = (BaseFolderItem) info;
                        // A pending folder icon for this same folder is reused instead of creating
                        // a new one, and only once.
                        if (pendingFolderIcon != null && pendingFolderIcon.item == folderInfo) {
                            PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(tempCol,
                                    tempRow);
                            layout.addChildAt(pendingFolderIcon, j, lp);
                            pendingFolderIcon = null;
                        } else {
                            // New folder icons copy the compact flag and get this view as
                            // long-click listener.
                            folderInfo.compactLayout = mCompactLayout;
                            final FolderIcon newFolder = FolderIcon.create(mLauncher, layout,
                                    folderInfo);
                            PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(tempCol,
                                    tempRow);
                            layout.addChildAt(newFolder, j, lp);
                            newFolder.setOnLongClickListener(this);
                        }
                    }
                }
                layout.enableHardwareLayers();
            }
        }

    }

    /**
     * Pages are stored in reverse child order: with 3 children, page 0 is child 2 and page 2 is
     * child 0; indexToPage uses the same mapping.
     */
    @Override
    public final View getPageAt(int i) {
        return getChildAt(getChildCount() - i - 1);
    }

    @Override
    protected final int indexToPage(int index)
    {
        return getChildCount() - index - 1;
    }

    @Override
    @TargetApi(12)
    protected final void screenScrolled(int screenCenter)
    {
        super.screenScrolled(screenCenter);
        // Runs over every page and returns once i reaches the child count.
        for (int i = 0;; i++)
        {
            if (i >= getChildCount())
            {
                return;
            }
            View page = getPageAt(i);
            if (page == null){
                continue;
            }
            float progress = getScrollProgress(screenCenter, page, i);
            // Camera distance is set only where the device supports it.
            if (DeviceUtils.supportsCameraDistance())
            {
                page.setCameraDistance(mDensity * CAMERA_DISTANCE);
            }
            int width = page.getMeasuredWidth();
            int height = page.getMeasuredHeight();
            // First page pulled past its start: pivot at 65 percent of the width and a tilt of -22
            // times progress degrees, so progress -0.5 gives 11 degrees.
            if ((i == 0) && (progress < 0.0F))
            {
                ViewHelper.setPivotX(page, width * EDGE_PIVOT_FRACTION);
                ViewHelper.setRotationY(page, -EDGE_ROTATION_DEGREES * progress);
                continue;
            }
            // Last page pulled past its end: pivot at 35 percent, and progress 0.5 gives -11
            // degrees.
            if ((i == -1 + getChildCount()) && (progress > 0.0F))
            {
                ViewHelper.setPivotX(page, width * (1.0F - EDGE_PIVOT_FRACTION));
                ViewHelper.setRotationY(page, -EDGE_ROTATION_DEGREES * progress);
                continue;
            }
            // Every other case puts the pivot at the centre and the rotation at zero, undoing an
            // earlier edge tilt.
            ViewHelper.setPivotY(page, height / 2.0F);
            ViewHelper.setPivotX(page, width / 2.0F);
            ViewHelper.setRotationY(page, 0.0F);
        }
    }

    @Override
    protected final void overScroll(float amount)
    {
        applyOverScroll(amount);
    }

    @Override
    protected String getCurrentPageDescription() {
        // Uses the target page while a scroll settles. Pages below mPageCount use the apps format
        // with mPageCount; later pages count from mPageCount in the widgets format with
        // mWidePageCount. Output is 1-based, so page index 1 of 3 reads as 2 and 3.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId;
        int count;
        if (page < mPageCount) {
            count = mPageCount;
            stringId = com.storeos.ilauncher.iphonex.applelauncher.R.string.apps_customize_apps_scroll_format;
        } else {
            page -= mPageCount;
            stringId = com.storeos.ilauncher.iphonex.applelauncher.R.string.apps_customize_widgets_scroll_format;
            count = mWidePageCount;
        }

        return String.format(getContext().getString(stringId), page + 1, count);
    }

    /**
     * Must run before use: many methods read mLauncher, and registering as drop target is what
     * delivers drag events here.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        launcher.appsCustomizePagedView = this;
        mCallbacks = dragController;
        dragController.addDropTarget(this);
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions loadOption) {
        // Returns at once if the model, callback, app list, options or icon store is missing.
        if (mLauncher.getModel() == null
                || callback == null
                || mLauncher.getModel().appList == null
                || loadOption == null
                || loadOption.store == null) return;

        // Every app in the model's list gets its icon reloaded from the store by intent, plus the
        // current folder icon style, before any page is refreshed.
        ArrayList<AppInfo> list = mLauncher.getModel().appList.apps;
        for (int i = 0; i < list.size(); i++) {
            AppInfo itemInfo = list.get(i);
            if (null != itemInfo) {
                itemInfo.icon = loadOption.store.getIconForIntent(itemInfo.intent);
                itemInfo.iconStyle = FolderIcon.iconStyle;
            }
        }

        // The current page is refreshed first, then every other page below mPageCount.
        int pageCount = getPageCount();
        if (pageCount > 0) {
            int currentPage = getCurrentPage();
            PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(currentPage);
            if (layout != null) {
                layout.loadIconAsync(callback, loadOption);
            }
            for (int i = 0; i < pageCount; i++) {
                if (i < mPageCount && i != currentPage) {
                    layout = (PagedViewCellLayout) getPageAt(i);
                    if (layout != null) {
                        layout.loadIconAsync(callback, loadOption);
                    }
                }
            }
        }
        // The indicator task is handed to the callback to run once loading is done.
        callback.runWhenDone(new UpdatePageIndicatorTask(this));
    }

    /**
     * Splits a list index into page and cell within the page using the first child's grid: with
     * 4x5 cells, index 45 gives page 2 and cell 5, which is column 1, row 1.
     */
    private int[] toPageCell(int index) {
        int xCellCount = ((PagedViewCellLayout) getChildAt(0)).getCellCountX();
        int yCellCount = ((PagedViewCellLayout) getChildAt(0)).getCellCountY();
        int screenIndex = index / (xCellCount * yCellCount);
        int cellIndex = index % (yCellCount * xCellCount);
        return new int[]{
                screenIndex, cellIndex
        };
    }

    /**
     * Finds the first drawer app, or folder holding an app, whose component matches name by class
     * and package, snaps to its page and highlights it.
     */
    public final void highlightComponent(ComponentName name) {
        int count = mApps.size();
        for (int i = 0; i < count; i++) {
            ItemInfo info = mApps.get(i);
            if (info instanceof AppInfo) {
                ComponentName target = ((AppInfo) info).intent.getComponent();
                if (target.getClassName().equals(name.getClassName())
                        && target.getPackageName().equals(name.getPackageName())
                        ) {
                    info.highlighted = true;
                    int[] pos = toPageCell(i);
                    snapToPage(pos[0]);
                    // On a built page the view is highlighted now; otherwise the flag stays set
                    // and syncPageItems applies it when it builds the page.
                    if (!mDirtyPageContent.get(pos[0]).booleanValue()) {
                        // Same child as getPageAt(pos[0]).
                        PagedViewCellLayout layout = (PagedViewCellLayout) getChildAt(getChildCount() - pos[0] - 1);
                        int x = pos[1] % mCellCountX;
                        int y = pos[1] / mCellCountX;
                        mHighlightView = layout.getChildOnCell(x, y);
                        mHighlightView.setBackgroundResource(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.apps_customize_highlight);
                        mHighlightView.invalidate();
                    }
                    return;
                }
            } else if (info instanceof BaseFolderItem) {
                ArrayList<AppInfo> apps = ((ContainerInfo) info).items;
                int count1 = apps.size();
                for (int j = 0; j < count1; j++) {
                    ComponentName target = apps.get(j).intent.getComponent();
                    if (target.getClassName().equals(name.getClassName())
                            && target.getPackageName().equals(name.getPackageName())
                            ) {
                        info.highlighted = true;
                        apps.get(j).highlighted = true;
                        int[] pos = toPageCell(i);
                        snapToPage(pos[0]);
                        // For a folder on a built page that is not open, its icon goes to
                        // FolderIconRunnable after 500 ms, the folder scrolls to the app's row and
                        // that cell is highlighted; the flags are then cleared because the
                        // highlight is already applied.
                        if (!mDirtyPageContent.get(pos[0]).booleanValue()
                                && !((BaseFolderItem) info).isOpen) {
                            PagedViewCellLayout layout = (PagedViewCellLayout) getChildAt(getChildCount() - pos[0] - 1);
                            int x = pos[1] % mCellCountX;
                            int y = pos[1] / mCellCountX;
                            FolderIcon icon = (FolderIcon) layout.getChildOnCell(x, y);
                            new Handler().postDelayed(new FolderIconRunnable(this, icon), 500);
                            Folder folder = icon.folder;

                            AppInfo appInfo = apps.get(j);
                            folder.scrollToRow(appInfo.cellY);
                            mHighlightView = folder.getFolderCellLayout().getChildAt(appInfo.cellX, appInfo.cellY);
                            mHighlightView.setBackgroundResource(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.apps_customize_highlight);

                            info.highlighted = false;
                            apps.get(j).highlighted = false;
                        }
                        return;
                    }
                }
            }
        }
    }

    public final void clearHighlight() {
        if (mHighlightView != null) {
            mHighlightView.setBackgroundResource(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.apps_customize_item_bg);
            mHighlightView.invalidate();
            mHighlightView = null;
        }
    }

    @Override
    public final void onPageBeginMoving() {
        // Scrolling pages cancels the page-turn alarm and marks a full save as due.
        super.onPageBeginMoving();
        cancelDragTimer();
        mNeedsReload = true;
    }

    @Override
    public final void onPageEndMoving() {
        super.onPageEndMoving();
        cancelDragTimer();
        mNeedsReload = true;
    }

    @Override
    public final boolean onEnterScrollArea(DragObject dragObject, int px, int py, int direction) {
        // Returns whether the drag may scroll to a neighbour page: never with a folder open, never
        // before the first page (direction 0) or past the last (direction 1).
        if (getOpenFolder() != null) {
            return false;
        }

        // Don't scroll past the first or the last page
        int firstDragIndex = 0;
        if (getCurrentPage() == firstDragIndex && direction == 0) {
            return false;
        } else if (getCurrentPage() == getPageCount() - 1 && direction == 1) {
            return false;
        }
        // mOverlapping keeps onDragOver out until onExitScrollArea, and the overlap mark moves
        // from mDropLayout to the neighbour page.
        mOverlapping = true;
        int page = mCurrentPage + (direction == 0 ? -1 : 1);
        PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
        setDragMode(0);
        if (layout != null) {
            if (mDropLayout != null) {
                mDropLayout.setIsDragOverlapping(false);
                mDropLayout.clearDragState();
            }
            layout.setIsDragOverlapping(true);
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onExitScrollArea() {
        // Hands the overlap state back to the page now current, which may differ after a scroll,
        // and returns true only if a drop page was being tracked.
        if (mOverlapping == true) {
            boolean changed = false;
            if (mDropLayout != null) {
                mDropLayout.setIsDragOverlapping(false);
                mDropLayout = getCurrentDropLayout();
                mDropLayout.markDragging();
                changed = true;
                invalidate();
            }
            mOverlapping = false;
            return changed;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return mLauncher.isDrawerActive() && getOpenFolder() == null;
    }

    public PagedViewCellLayout getCurrentDropLayout() {
        // While a scroll is settling, the target page mNextPage counts as current.
        int pageIndex = (mNextPage == -1) ? mCurrentPage : mNextPage;
        return (PagedViewCellLayout) getPageAt(pageIndex);
    }

    /**
     * Every page built here needs these settings so cell geometry is the same on all pages and
     * matches mCellCountX and mCellCountY.
     */
    private void setupPage(PagedViewCellLayout layout) {
        layout.setCellCount(mCellCountX, mCellCountY);
        layout.setGap(mWidthGap, mHeightGap);
        layout.setCellPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
    }

    /**
     * itemInfo must be an AppInfo. The view is inflated without being attached, and the caller
     * adds it; in compact layout the icon-to-label gap uses the app_icon_top_offset dimension.
     */
    private PagedViewIcon createIcon(ViewGroup parent, ItemInfo itemInfo) {
        AppInfo appInfo = (AppInfo) itemInfo;
        final PagedViewIcon icon = (PagedViewIcon) mInflater.inflate(
                com.storeos.ilauncher.iphonex.applelauncher.R.layout.apps_customize_application, parent, false);
        icon.applyFromAppInfo(appInfo);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        icon.setOnKeyListener(this);
        if (mCompactLayout) {
            icon.setCompoundDrawablePadding(getResources()
                    .getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_top_offset));
        }
        return icon;
    }

    public int getPagedSize() {
        return mCellCountX * mCellCountY;
    }

    /**
     * Row-major order on {x, y}: (0,2) is after (3,1), (2,1) is after (1,1), and a cell is not
     * after itself.
     */
    private static boolean isAfter(int[] vector, int[]reference) {
        return (vector[1] > reference[1]) || ((vector[1] == reference[1]) && (vector[0] > reference[0]));
    }

    /**
     * Page times cells per page, plus row times columns, plus column, clamped to the last list
     * index: with 4x5 cells, page 1 and cell (2,3) give 34, or 29 when the list holds 30 items.
     */
    private int indexAt(final int screen, final int[] cellXY) {
        PagedViewCellLayout peek = (PagedViewCellLayout) getPageAt(screen);
        int screenMax = peek.getMaxCount() * screen;
        int index = peek.getCellCountX() * cellXY[1] + screenMax + cellXY[0];
        if (index >= mApps.size()) {
            index = mApps.size() - 1;
        }
        return index;
    }

    /**
     * Moves the dragged item's list entry from the from cell to the target cell on the current
     * page and animates the icons between them one cell toward the gap. from follows each icon
     * that moves, so the caller's slot ends at the last cell vacated.
     */
    final void updateDragTarget(final int[] from, final int[] target) {
        if (mFolderAnimating) {
            return;
        }

        final View targetView = mDropLayout.getChildOnCell(target[0], target[1]);
        // Nothing happens without a reserved slot or when the target cell is empty.
        if (mDropPage != -1 && targetView != null) {
            final int fromIndex = indexAt(mCurrentPage, from);
            final int targetIndex = indexAt(mCurrentPage, target);

            // Target after the slot: moveItems carries the entry forward and the views after the
            // slot shift back one cell each.
            if (isAfter(target, from)) {

                moveItems(mApps, fromIndex, targetIndex, true, true);

                int delta = (from[0] >= mDropLayout.getCellCountX() - 1) ? 1 : 0;

                for (int y = from[1] + delta; y <= target[1]; y++) {
                    int startX = (y == from[1]) ? (from[0] + 1) : 0;
                    int endX = (y < target[1]) ? (mDropLayout.getCellCountX() - 1) : target[0];

                    for (int x = startX; x <= endX; x++) {
                        final View view = mDropLayout.getChildOnCell(x, y);
                        // The slot follows a view only when animateChildToPosition reports that it
                        // moved.
                        if (mDropLayout.animateChildToPosition(view, from[0], from[1])) {
                            from[0] = x;
                            from[1] = y;
                        }
                    }
                }
            } else {

                // Target before the slot: swapItems bubbles the entry at fromIndex down to
                // targetIndex and the views from the slot back to the target shift forward one
                // cell each. Both branches mark only the current page for saving.
                swapItems(mApps, targetIndex, fromIndex, true);

                int delta = (from[0] == 0) ? 1 : 0;

                for (int y = from[1] - delta; y >= target[1]; y--) {
                    // Check whether we've reached the starting cell from this
                    // column
                    int startX = (y == from[1]) ? (from[0] - 1) : (mDropLayout.getCellCountX() - 1);
                    int endX = (y > target[1]) ? 0 : target[0];

                    for (int x = startX; x >= endX; x--) {
                        final View view = mDropLayout.getChildOnCell(x, y);
                        if (mDropLayout.animateChildToPosition(view, from[0], from[1])) {
                            from[0] = x;
                            from[1] = y;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDrop(DragObject dragObject) {
        // Maps the drop point onto the tracked page and finds the nearest cell; only drags started
        // here are finished by endDrag, and overlap marks are cleared either way.
        computeDragOffset(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset, dragObject.dragView, mDragPoint);
        PagedViewCellLayout dropLayout = mDropLayout;

        if (dropLayout != null) {
            mapToDragLayer(dropLayout, mDragPoint);
            dropLayout.findNearestArea((int) mDragPoint[0], (int) mDragPoint[1], mTargetCell);

            if (dragObject.dragSource == this) {
                endDrag(dragObject);
            }
            if (mDropLayout != null) {
                mDropLayout.setIsDragOverlapping(false);
                invalidate();
            }
            mOverlapping = false;
        }
    }

    final void resetDropCell() {
        mDropCell[0] = -1;
        mDropCell[1] = -1;
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Centre of the drag region: touch point plus the configured offset, minus the touch offset
     * inside the drag view, plus half the region. With x 500, offset 0, xOffset 40 and width 120
     * this gives 520.
     */
    private void computeDragOffset(final int x, final int y, final int xOffset,
            final int yOffset, final DragView dragView, float[] vr) {
        int left = getResources()
                .getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.dragViewOffsetX) + x;
        int top = getResources()
                .getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.dragViewOffsetY) + y;

        vr[0] = left - xOffset + dragView.getDragRegion().width() / 2;
        vr[1] = top - yOffset + dragView.getDragRegion().height() / 2;
    }

    /**
     * Turns a point in this pager's coordinates into the page's own: add the scroll, subtract the
     * page origin, then apply the inverse of the page's transform. Where view matrices are
     * unsupported mTempMatrix is not refreshed and keeps its last value, the identity at first.
     */
    @TargetApi(11)
    private void mapToDragLayer(View view, float[] targetCoord) {
        if (DeviceUtils.supportsViewMatrix()) {
            view.getMatrix().invert(mTempMatrix);
        }

        Matrix localMatrix = mTempMatrix;
        float x = targetCoord[0] + getScrollX() - view.getLeft();
        float y = targetCoord[1] + getScrollY() - view.getTop();

        targetCoord[0] = x;
        targetCoord[1] = y;

        localMatrix.mapPoints(targetCoord);
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        // Moves the overlap mark to the current page and forgets the last target; a foreign drag
        // entering while drops are allowed starts the 400 ms wait enforced in onDragOver.
        mEndedWithNew = false;
        mEndedWithOld = false;
        if (mDropLayout != null) {
            mDropLayout.setIsDragOverlapping(false);
            mDropLayout.clearDragState();
        }
        mDropLayout = getCurrentDropLayout();
        if (mDropLayout != null) {
            mDropLayout.setIsDragOverlapping(true);
            mDropLayout.markDragging();
            mLastCell[0] = -1;
            mLastCell[1] = -1;
            if (dragObject.dragSource != this && mAllowDrop) {
                mLastDragTime = SystemClock.uptimeMillis();
                mAllowDrop = false;
            }
        }
    }

    private void swapItems(ArrayList<ItemInfo> list, int from, int to, boolean changeDb) {
        int size = list.size();
        // Bubbles the element at `to` down to `from` by adjacent swaps, swapping appIndex
        // values too so positions stay consistent; from=2, to=5 takes 3 swaps. Swaps with an
        // out-of-range index are skipped.
        for (int steps = to - from; steps > 0; steps--) {
            if (to > 0 && to <= size - 1) {
                ItemInfo previous = list.get(to - 1);
                ItemInfo current = list.set(to, previous);
                list.set(to - 1, current);
                int index = previous.appIndex;
                previous.appIndex = current.appIndex;
                current.appIndex = index;
            }
            to--;

        }

        // changeDb true marks only the current page for saving, false the whole list.
        if (changeDb) {
            mDirtyPages = true;
        } else {
            mDirtyApps = true;
        }
    }

    /**
     * Cells follow list position: with 4x5 cells, index 27 gets column 3 and row 1, since 27 mod
     * 20 is 7 and 7 / 4 is 1.
     */
    final void reindexApps() {
        final int maxAppsPerPage = mCellCountX * mCellCountY;
        for (int i = 0; i <= mApps.size() - 1; i++) {
            ItemInfo itemInfo = mApps.get(i);
            itemInfo.cellX = i % mCellCountX;
            itemInfo.cellY = i % maxAppsPerPage / mCellCountX;
        }
    }

    final void moveItems(ArrayList<ItemInfo> items, int start, int end, boolean swapOrder,
            boolean changeDb) {
        // Moves the item at start forward to end by adjacent swaps; the appIndex values swap
        // only when swapOrder is set.
        int finalPos = end - start;
        int backPos = start;
        try {
            while (finalPos > 0) {
                ItemInfo backItem = items.get(backPos + 1);
                ItemInfo item = items.set(backPos, backItem);
                items.set(backPos + 1, item);
                if (swapOrder) {

                    int i = backItem.appIndex;
                    backItem.appIndex = item.appIndex;
                    item.appIndex = i;

                }
                finalPos--;
                backPos++;
            }
        } catch (Exception e) {
            // Stop moving once the end of the list is reached
        }
        if (changeDb) {
            mDirtyPages = true;
        } else {
            mDirtyApps = true;
        }
    }

    /**
     * Makes room for the slot on pageStart by pushing later items toward the end: pageStart's last
     * view is lifted off and carried forward page by page up to pageEnd, and a new page is added
     * if a view is still left over; the list is rearranged to match.
     */
    private void shiftToPage(final int pageStart, final int pageEnd, final int[] xy) {
        PagedViewCellLayout pageLayout = (PagedViewCellLayout) getPageAt(pageStart);
        int[] start = new int[2];
        int[] end = new int[2];
        int x = xy[0];
        int y = xy[1];

        View lastChild = pageLayout.getLastChild();
        // xy receives pageStart's next empty cell, found before its last view is removed; the
        // original cell stays in x and y for pageEnd.
        pageLayout.getNextEmptyCell(xy);
        pageLayout.removeView(lastChild);

        int count = mApps.size();
        int perPage = mCellCountX * mCellCountY;
        // start_i is the list index of the original cell on pageEnd; end_i is pageStart's last
        // index, or start_i when that page had no views.
        int start_i = (pageEnd * perPage) + mCellCountX * y + x;
        int end_i = (lastChild != null) ? (((pageStart + 1) * perPage) - 1) : start_i;
        // A drop past the final item appends the dragged item with a appIndex one above the
        // current last. This casts the drag item to AppInfo.
        if (start_i == count) {
            mDragItem.appIndex = mApps.get(count - 1).appIndex + 1;
            AppInfo info = (AppInfo) mDragItem;
            mApps.add(info);
            count = mApps.size();
            updateCounts();
        }

        // Bubbles the entry at start_i down to end_i, pageStart's last slot, swapping appIndex
        // values along; this marks the whole list for saving.
        swapItems(mApps, end_i, start_i, false);

        for (int i = pageStart + 1; i <= pageEnd; i++) {
            PagedViewCellLayout p = (PagedViewCellLayout) getPageAt(i);
            // An unbuilt page carries a new icon only when the list size leaves exactly one item
            // on its last page; otherwise nothing is carried.
            if (mDirtyPageContent.get(i).booleanValue()) {
                lastChild = null;
                if (mApps.size() % perPage == 1) {
                    lastChild = createIcon(p, mApps.get(count - 1));
                }
            } else {
                // Built pages shift forward from the cell resetCellPosition gives, where the
                // carried view goes, up to an end marker: the original cell on pageEnd, and (0,
                // row count), a full page, on pages before it.
                if (i == pageEnd) {
                    end[0] = x;
                    end[1] = y;
                } else {
                    end[0] = 0;
                    end[1] = p.getCellCountY();
                }
                PagedViewCellLayout.resetCellPosition(start);
                lastChild = shiftCells(p, lastChild, end, start);
            }
        }

        // A leftover view gets a new page at child index 0, which the reversed order makes the
        // last page; it is placed at the top-left cell only if the old last page was built,
        // otherwise the new page is marked unbuilt.
        if (lastChild != null) {
            boolean isContiguous = mDirtyPageContent.get(getPageCount() - 1).booleanValue();
            PagedViewCellLayout newLayout = new PagedViewCellLayout(getContext());
            setupPage(newLayout);
            addView(newLayout, 0);
            if (isContiguous) {
                mDirtyPageContent.add(true);
            } else {
                PagedViewCellLayout.LayoutParams lp = new PagedViewCellLayout.LayoutParams(0, 0);
                newLayout.addChildAt(lastChild, -1, lp);
                mDirtyPageContent.add(false);
            }
            if (mHasAd) {
                attachAd(ad);
            } else {
                mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
            }
        }
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        // Runs only for drags started here, while no scroll-area overlap or page scroll is active.
        // It tracks the page under the pointer, reserves a slot when first needed and, after the
        // wait for foreign drags, arms the page-turn alarm when the target shifts.
        if (mDragging && !mOverlapping && mNextPage == -1) {

            computeDragOffset(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset, dragObject.dragView, mDragPoint);
            PagedViewCellLayout currentDropLayout = getCurrentDropLayout();
            // A page change moves the overlap mark to the new page.
            if (currentDropLayout != mDropLayout) {
                if (mDropLayout != null) {
                    mDropLayout.setIsDragOverlapping(false);
                    mDropLayout.clearDragState();
                }

                mDropLayout = currentDropLayout;
                mDropLayout.setIsDragOverlapping(true);
                mDropLayout.markDragging();
            }
            if (currentDropLayout != null) {

                mapToDragLayer(mDropLayout, mDragPoint);
                mDropLayout.findNearestArea((int) mDragPoint[0], (int) mDragPoint[1], mTargetCell);
                View child = mDropLayout.getChildOnCell(mTargetCell[0], mTargetCell[1]);
                // Hovering a different child drops back to mode 0, which closes any drag folder
                // and stops the reorder animation.
                if (child != mLastHover) {
                    setDragMode(0);
                }
                mDropLayout.distanceToCell(mDragPoint[0], mDragPoint[1], mTargetCell);

                // Over an empty cell with no slot yet, a slot is reserved after the last item and
                // moved onto the current page.
                if (child == null && mDropPage == -1) {
                    computeDropCell();
                    shiftToPage(mCurrentPage, mDropPage, mDropCell);
                    mDropPage = mCurrentPage;
                }
                mLastHover = child;
                if (dragObject.dragSource != this && !mAllowDrop) {
                    long time = SystemClock.uptimeMillis();
                    if (time - mLastDragTime < 400) {
                        return;
                    } else {
                        mAllowDrop = true;
                        mLastDragTime = 0;
                    }
                }

                // Reordering needs a child on the target cell, mode 0 or 3, and no pending alarm.
                if (child != null
                        && (mDragMode == 0 || mDragMode == 3)) {
                    if (!mPageTurnTimer.alarmPending()) {

                        float offset = mDropLayout.offsetFromFirstCellX(mDragPoint[0]);
                        // The first reorder reserves the slot and moves the target at once,
                        // without the alarm.
                        if (mDropPage == -1) {
                            computeDropCell();
                            shiftToPage(mCurrentPage, mDropPage, mDropCell);
                            mDropPage = mCurrentPage;
                            updateDragTarget(mDropCell, mTargetCell);
                        } else {
                            if (mDropPage == mCurrentPage) {
                                // With the slot after the target, a positive offset moves the
                                // target one cell on, wrapping to the next row but not past the
                                // last row, so with 4 columns (3,1) becomes (0,2); otherwise a
                                // negative offset moves it one cell back, wrapping to the end of
                                // the row above.
                                boolean nextPage = mDropCell[1] > mTargetCell[1]
                                        || mDropCell[1] == mTargetCell[1] && mDropCell[0] > mTargetCell[0];
                                if (nextPage) {
                                    if (offset > 0) {
                                        if (mTargetCell[0] >= mCellCountX - 1) {
                                            if (mTargetCell[1] < mCellCountY - 1) {
                                                mTargetCell[0] = 0;
                                                mTargetCell[1]++;
                                            }
                                        } else {
                                            mTargetCell[0]++;
                                        }
                                    }
                                } else if (offset < 0) {
                                    if (mTargetCell[0] > 0) {
                                        mTargetCell[0]--;
                                    } else {
                                        if (mTargetCell[1] > 0) {
                                            mTargetCell[1]--;
                                            mTargetCell[0] = mCellCountX - 1;
                                        }
                                    }
                                }
                                // The alarm is armed only when the adjusted target differs from
                                // both the slot and mLastCell.
                                if (!(mTargetCell[0] == mDropCell[0] && mTargetCell[1] == mDropCell[1])
                                        && (mLastCell[0] != mTargetCell[0] || mLastCell[1] != mTargetCell[1])) {
                                    mPageTurnTimer.setOnAlarmListener(new AppsPageScrollListener(this));
                                    mPageTurnTimer.setAlarm(180L);
                                }
                            } else {
                                // With the slot on another page, the alarm is always armed.
                                mPageTurnTimer.setOnAlarmListener(new AppsPageScrollListener(this));
                                mPageTurnTimer.setAlarm(180L);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Entering a mode stops what others started: 0 and 3 close the drag folder and stop the
     * reorder animation, 1 closes the folder and cancels the page-turn alarm, 2 stops the
     * animation and the alarm. In mode 0 every call cancels the alarm, even without a change.
     */
    final void setDragMode(int dragMode) {
        if (mDragMode != dragMode) {
            mDragMode = dragMode;
            switch (dragMode) {
                case 0:
                    clearDragFolder();
                    cancelDragAnimation();
                    break;
                case 1:
                    clearDragFolder();
                    cancelDragTimer();
                    break;
                case 2:
                    cancelDragAnimation();
                    cancelDragTimer();
                    break;
                case 3:
                    clearDragFolder();
                    cancelDragAnimation();
                    break;
                default:
                    break;
            }
        }
        if (mDragMode == 0) {
            cancelDragTimer();
        }
    }

    final void cancelDragTimer() {
        // mLastCell is forgotten too, so the next target can arm the alarm again.
        mPageTurnTimer.cancelAlarm();
        mLastCell[0] = -1;
        mLastCell[1] = -1;
    }

    private void clearDragFolder() {
        if (mDragFolder != null) {
            mDragFolder.folderDrawer.animateClose();
            mDragFolder = null;
        }
    }

    // Picks the cell after the last item as the drop target.
    private void computeDropCell() {
        mDropPage = getPageCount() - 1;
        // The ad page is skipped, so the slot lands on the last item page.
        if (mHasAd) {
            mDropPage--;
        }
        PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(mDropPage);
        // An unbuilt page uses the cell for index mApps.size(); a full page gets (0, row count),
        // one row past the grid, which shiftCells reads as a full page; otherwise the next empty
        // cell is used.
        if (mDirtyPageContent.get(mDropPage).booleanValue()) {
            layout.getCellForIndex(mApps.size(), mDropCell);
        } else if (layout.isFull()) {
            mDropCell[0] = 0;
            mDropCell[1] = mCellCountY;
        } else {
            layout.getNextEmptyCell(mDropCell);
        }
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        // Records in mEndedWithNew or mEndedWithOld whether the drag left in mode 1 or 2, then
        // clears overlap marks, folder, animation and alarm and returns to mode 0.
        cancelDragTimer();
        if (mDropLayout != null) {
            mDropLayout.setIsDragOverlapping(false);
            mDropLayout.clearDragState();
        }
        mLastHover = null;
        if (mDragMode == 1) {
            mEndedWithNew = true;
        } else if (mDragMode == 2) {
            mEndedWithOld = true;
        }
        clearDragFolder();
        cancelDragAnimation();
        setDragMode(0);
        mLastCell[0] = -1;
        mLastCell[1] = -1;
    }

    public final void restoreHidden(boolean animate) {
        // Shows the view endDrag hid for a deferred or cancelled drop, animating it if asked, but
        // only while it is still attached; the reference is dropped either way.
        if (mHiddenView != null) {
            if (mHiddenView.getParent() != null) {
                mHiddenView.setVisibility(View.VISIBLE);
                if (animate) {
                    LauncherUtils.animateIconAppear(mLauncher, mHiddenView, true);
                }
            }
            mHiddenView = null;
        }
    }

    public final void commitPendingChanges() {
        // Runs once per drag; startDrag clears this guard.
        if (mResortPending) {
            return;
        }
        mResortPending = true;
        if (mNeedsReload || mDirtyApps) {
            // A full save gets a shallow copy of the list, so later reordering of mApps leaves it
            // unchanged.
            ItemDatabase.saveAppList(mLauncher, (ArrayList<ItemInfo>) mApps.clone());
        } else {
            if (mDirtyPages) {
                int perPage = mCellCountX * mCellCountY;
                int start = mCurrentPage * perPage;

                ArrayList<ItemInfo> saveApps = new ArrayList<ItemInfo>(perPage);

                // The slice is copied only when the whole current page lies within the list;
                // otherwise saveApps stays empty.
                if (start >= 0 && start + perPage <= mApps.size()) {
                    for (int i = start; i < start + perPage; i++) {
                        saveApps.add(mApps.get(i));
                    }
                }
                ItemDatabase.saveAppList(mLauncher, saveApps);

            }
        }
        // All flags are cleared even when nothing was saved.
        mNeedsReload = false;
        mDirtyApps = false;
        mDirtyPages = false;
    }

    /**
     * Reserves the folder's cell, blocks updateDragTarget until clearFolderAnimating, and posts
     * RemoveIconTask for the folder's page after 350 ms.
     */
    public final void openFolderFromIcon(final FolderIcon folderIcon) {
        BaseFolderItem folderInfo = (BaseFolderItem) folderIcon.getTag();
        mDropCell[0] = folderInfo.cellX;
        mDropCell[1] = folderInfo.cellY;
        mFolderAnimating = true;

        int index = mApps.indexOf(folderInfo) + 1;
        int perPage = mCellCountX * mCellCountY;
        // Page from the 1-based position, the ceiling of position over cells per page, minus one:
        // with 20 cells, list index 19 gives page 0 and index 20 gives page 1.
        mDropPage = (index % perPage == 0) ? (index / perPage - 1) : (index / perPage);

        PagedViewCellLayout dropLayout = (PagedViewCellLayout) getPageAt(mDropPage);
        cancelDragTimer();
        postDelayed(new RemoveIconTask(this, dropLayout, folderIcon), 350);
    }

    public final void scheduleRefresh(boolean flag) {
        // true delays the ad check by 300 ms; false posts it with no delay.
        if (flag) {
            postDelayed(new AdCheckRunnable(this), 300L);
        } else {
            postDelayed(new AdCheckRunnable(this), 0);
        }
    }

    public final void clearCallbackFlag() {
        final TouchDismissLayout cc = mLauncher.getTouchLayer();
        // Only a HintView callback is dismissed; it is marked immediate first, then the layer is
        // dismissed with false.
        if (cc != null && cc.getCallBack() instanceof HintView) {
            final HintView hint = (HintView) cc.getCallBack();
            hint.immediate = true;
            mLauncher.dismissTouchLayer(false);
        }
    }

    /**
     * Searches only the page the item's list position maps to, matching views by tag identity. An
     * item not in the list gives position 0 and page -1, and getPageAt(-1) is getChildAt(child
     * count), which is null, so null is returned.
     */
    public final View findViewFor(ItemInfo item) {
        if (!isAppsLoaded()) {
            return null;
        }
        if (!isDataReady()) {
            return null;
        }
        int index = mApps.indexOf(item) + 1;
        int perPage = mCellCountX * mCellCountY;
        int pageIndex = (index % perPage == 0) ? (index / perPage - 1) : (index / perPage);

        PagedViewCellLayout dropLayout = (PagedViewCellLayout) getPageAt(pageIndex);
        View side = null;
        if (dropLayout != null) {
            PagedViewCellLayoutChildren parent = dropLayout.getChildrenLayout();
            for (int i = 0; i < parent.getChildCount(); i++) {
                side = parent.getChildAt(i);
                if (side.getTag() == item)
                    return side;
            }
        }
        return null;
    }

    public ArrayList<AppInfo> getNewInstallApps() {
        // Null before the list is loaded; only top-level drawer apps are checked, not folder
        // contents.
        if (isAppsLoaded()) {
            ArrayList<AppInfo> newApps = new ArrayList<AppInfo>();
            for (ItemInfo itemInfo : mApps) {
                if (itemInfo instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) itemInfo;
                    if (appInfo.isNewInstall) {
                        newApps.add(appInfo);
                    }
                }
            }
            return newApps;
        } else {
            return null;
        }
    }

    public final void postNewInstalls() {
        ArrayList<AppInfo> newapps = getNewInstallApps();

        // The work goes to the model's worker handler, and only when at least one new app exists.
        if (newapps != null) {
            if (newapps.size() > 0) {
                RecentAppsRunnable r = new RecentAppsRunnable(this, newapps);
                LauncherModel.getWorkerHandler().post(r);
            }
        }
    }

    public final void postRefreshDelayed() {
        setClickDelay(200);
    }

    public final void setClickDelay(int delay) {
        // Zero clears the click lock at once; any other delay posts ReloadRunnable2 after that
        // many milliseconds.
        if (delay == 0) {
            clickBusy = false;
        } else {
            postDelayed(new ReloadRunnable2(this), delay);
        }
    }

    public final void lockClicks() {
        clickBusy = true;
    }

    public final DropTarget getDropTargetDelegate() {
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean acceptsDrop(DragObject dragObject) {
        // Drops are refused while a page scroll is settling.
        return mNextPage == -1;
    }

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    private void cancelDragAnimation() {
        if (mAnimator != null) {
            mAnimator.stop();
        }
        mDragTimer.cancelAlarm();
    }

    Folder getOpenFolder() {
        return mLauncher.getWorkspace().getOpenFolder();
    }

    public final void requestDrawerAction() {
        mLauncher.performDrawerAction();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key events pass through unhandled.
        boolean result = false;
        return result;
    }

    /**
     * Unloads all of the pages
     */

    public final void clearApps() {
        // Does nothing unless the list is loaded and the data is ready. Pages and list are
        // dropped, mApps becomes null so isAppsLoaded reports false, and the indicator stays
        // hidden until layoutPages shows it.
        if (mApps == null || !isDataReady()) {
            return;
        }

        AppsCustomizeHost host = mLauncher.appsHost;
        if (host != null && host.screenNumView != null) {
            host.screenNumView.setVisibility(View.INVISIBLE);
        }

        // Update all the pages
        for (int i = 0; i < getChildCount(); i++) {
            PagedViewCellLayout layout = (PagedViewCellLayout) getChildAt(i);
            layout.getChildrenLayout().removeAllViews();
        }
        removeAllViews();

        mApps.clear();
        mApps = null;
        mPagesLoaded = false;
    }

    public void setApps(
            ArrayList<AppInfo> apps) {
    }

    /**
     * Before the model reads the drawer rows again: the pages go, and the next setDrawerItems
     * lays them out anew.
     */
    public final void prepareReload() {
        clearApps();
        clearDataReady();
    }

    /** Shifts the pages up by offset pixels, clear of the bottom menu; 0 puts them back. */
    public final void setOffset(int offset) {
        setTranslationY(-offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch down clears a highlight. While clicks are locked, the launcher is busy or the
        // drawer host animates, the gesture is taken from the children and the bottom menu is
        // dismissed.
        if (mHighlightView != null) {
            final int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                clearHighlight();
            }
        }

        if (clickBusy || mLauncher.isLauncherBusy()
                || mLauncher.appsHost.isAnimating()) {
            hideBottomMenu();
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same busy states are consumed here without scrolling.
        if (clickBusy || mLauncher.isLauncherBusy()
                || mLauncher.appsHost.isAnimating()) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    private void hideBottomMenu() {
        final AllAppBottomMenu appBottom = mLauncher.appsHost.getBottomMenu();
        if (appBottom != null && appBottom.isShown()) {
            appBottom.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press clears a highlight before normal handling.
        if (mHighlightView != null) {
            clearHighlight();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final long queryAppId(String packageName, String className) {
        // Looks up the app's row id in the all-apps provider, by package alone when className is
        // empty; returns the first row's id or -1, and the cursor is closed in every case.
        boolean onlyPkg = TextUtils
                .isEmpty(className);
        Cursor cursor = getContext().getContentResolver()
                .query(AllAppsColumns.allAppsNotifyUri,
                        new String[]{
                                "_id", "package_name", "class_name"
                        },
                        onlyPkg ? "package_name= ? "
                                : "package_name= ?  and class_name = ? ",
                        onlyPkg ? new String[]{packageName} : new String[]{
                                packageName, className
                        }, null);
        long rt = -1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                rt = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rt;
    }

    private void attachAd(com.zenlanor.cma.ads.AdEntry value) {
        // Before the list is loaded nothing happens, and value is not even stored. The first app
        // whose shortcut source is moreapp leaves the list, and the page count becomes item pages
        // plus one: 41 items at 20 per page give 3 + 1 = 4.
        if (!isAppsLoaded()) return;
        ad = value;
        mHasAd = true;
        if (mApps != null && mApps.size() != 0) {
            for (int k = 0; k < mApps.size(); k++) {
                ItemInfo info = mApps.get(k);
                if (info instanceof AppInfo) {
                    AppInfo app = (AppInfo) info;
                    ShortcutInfo shortcut = app.shortcut;
                    if (shortcut != null && TextUtils.equals(shortcut.source, "moreapp")) {
                        mApps.remove(k);
                        break;
                    }
                }
            }
        }
        mAppCount = mApps.size();
        mPageCount = ((int) Math.ceil((float) mAppCount / (mCellCountX * mCellCountY))) + 1;
        invalidatePageData(mCurrentPage);
        mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
    }

    public final void detachAd() {
        if (isAppsLoaded()) {
            ad = null;
            mHasAd = false;
            updateCounts();
            invalidatePageData(mCurrentPage);
            mPageIndicator.setPageCountAndCurrent(mPageCount, mCurrentPage);
        }

    }

    public final boolean hasAd() {
        return ad != null && mHasAd;
    }

    final void updateCounts() {
        // Item pages only, rounded up: 41 items at 20 per page give 3, and an empty list gives 0.
        mAppCount = mApps.size();
        mPageCount = (int) Math.ceil((float) mAppCount / (mCellCountX * mCellCountY));
    }

    static Intent getLaunchIntent(AppInfo app) {
        Intent intent;
        // Apps from the launcher's own package get a copy of the stored intent with the
        // from_drawer extra, leaving the stored intent unchanged; other apps get the stored intent
        // object itself.
        if (AppConstants.launcherPackage.equals(app.getPackageName())) {
            intent = new Intent(app.intent);
            intent.putExtra("from_drawer", true);
        } else {
            intent = app.intent;
        }
        return intent;
    }
}
