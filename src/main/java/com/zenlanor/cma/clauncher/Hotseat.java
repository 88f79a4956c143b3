/*
 * Runs the launcher's bottom dock: a FrameLayout that wraps a CustomHotseat grid and acts as a
 * drag-and-drop target for shortcuts and folders. While an item is dragged over the dock,
 * onDragOver either opens a gap (targetIndex, with reordering true) and slides icons around it,
 * or, when the dock is full, arms folder creation or folder entry through dragMode and
 * pendingDragTask. onDrop, onExternalDrop, onDragExit and onDragEnd then either place the item in
 * the gap or merge it into a folder, or close the gap. They persist cell positions through
 * LauncherModel under container -101. setup must supply the Launcher before any touch or drag
 * reaches this view, and onFinishInflate must have located hotseatLayout.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenlanor.cma.allapp.bottom.FolderConfig;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.recommend.RecommendDownloadActivity;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Hotseat for bottom in lancher
 */
public class Hotseat extends FrameLayout implements IconRefreshListener, DropTarget {

    /**
     * Set only by setup. The touch handlers and every drag path dereference it, so setup has to
     * run before the first event.
     */
    Launcher launcher;
    /**
     * Taken from styled attribute index 1, or -1 when the attribute is absent. In that case
     * onFinishInflate falls back to LauncherModel.getHotseatRows.
     */
    private int rows;
    /**
     * Duration in milliseconds that is passed to animateViewIntoPosition when a dropped view
     * glides into its cell.
     */
    private final int animationDuration = 300;
    /**
     * Read once in the constructor and used only by mirrorIndex, so a later rotation is not
     * reflected here.
     */
    private boolean isLandscape;

    /**
     * The inner grid that onFinishInflate finds by id. It is null until inflation finishes, and
     * almost every method reads it.
     */
    CustomHotseat hotseatLayout;
    /**
     * When true, onDragEnd writes every child whose layout cell differs from its item info back to
     * the database.
     */
    public boolean persistOrder = true;

    /**
     * Starts a delayed animation on every child of the layout except the one at the given cell.
     * The delays come from a fixed-seed random so they are the same on every call.
     */
    static void startChildAnimations(CellLayout layout, int cellX, int cellY) {
        // Nothing animates when the device reports reduced animation or when no layout is given.
        if (!DeviceUtils.isAnimationReduced() && layout != null) {
            CellAdapter childrenLayout = layout.getChildrenLayout();
            if (childrenLayout != null) {
                Random random = new Random(15L);
                int childCount = childrenLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = childrenLayout.getChildAt(i);
                    ItemInfo2 info = (ItemInfo2) child.getTag();
                    // Children without a tag animate too. Only the child whose item sits exactly
                    // at (cellX, cellY) is skipped.
                    if (info == null || info.cellX != cellX || info.cellY != cellY) {
                        // The remainder of a long by 150 lies in -149..149, so the absolute value
                        // gives a delay of 0 to 149 ms. For example, a remainder of -37 becomes 37
                        // ms.
                        long delay = Math.abs(random.nextLong() % 150L);
                        if (child instanceof PagedViewIcon) {
                            ((PagedViewIcon) child).startShake(delay);
                        }
                        if (child instanceof FolderIcon) {
                            ((FolderIcon) child).startShake(delay);
                        }
                        if (child instanceof BubbleTextView) {
                            ((BubbleTextView) child).startBounce(delay);
                        }
                        if (child instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView) child).startShake(delay);
                        }
                    }
                }
            }
        }
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of this styleable is read as the column count and index 1 as the row count. The
        // value -1 marks an absent attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, com.storeos.ilauncher.iphonex.applelauncher.R.styleable.Hotseat, defStyle, 0);

        columns = a.getInt(0, -1);
        rows = a.getInt(1, -1);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        a.recycle();
        // Half the app icon size. A drag point farther than this from a cell's center never counts
        // as a folder drop. For example, a 60 px icon gives a 30 px threshold.
        dropThreshold = getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 0.5f;
        // Added to y in toLocalCoordinates when converting drop points.
        statusBarHeight = getResources().getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.status_bar_height);
    }

    public void setup(Launcher launcher) {
        this.launcher = launcher;
    }

    HotseatCellLayout getLayout() {
        return hotseatLayout;
    }

    /**
     * In landscape this returns countY - index - 1, so with 5 rows index 1 maps to 3. Otherwise it
     * returns dragPoint unchanged and ignores index.
     */
    final int mirrorIndex(int dragPoint, int index) {
        return (isLandscape) ? (hotseatLayout.getCountY() - index - 1) : dragPoint;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A negative count means the XML gave none, so the model's dock size is used instead.
        if (columns < 0) {
            columns = LauncherModel.getHotseatColumns();
        }
        if (rows < 0) {
            rows = LauncherModel.getHotseatRows();
        }
        hotseatLayout = (CustomHotseat) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.layout);
        hotseatLayout.setGridSize(columns, rows);
        // Clears any inflated children without requesting a layout pass, so the dock starts empty
        // before items are added.
        hotseatLayout.removeAllViewsInLayout();
    }

    final void clearCells() {
        hotseatLayout.removeAllViewsInLayout();
    }

    /**
     * Puts an item view into the dock at the item's column.
     */
    final void addInHotseat(View view, ItemInfo2 item) {
        // The item's cellX is passed for both position arguments, as the drop paths do with the
        // target index. The item's cellY is not used for placement.
        HotseatLayoutParams lp = hotseatLayout.createLayoutParams(1, 1, item.cellX, item.cellX);
        hotseatLayout.relayoutCell(lp);
        hotseatLayout.addChildView(view, lp);
    }

    /**
     * False while a drop is being finished, so the dock does not rearrange its icons under it.
     */
    boolean layoutEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the workspace is locked both handlers return true. Interception then swallows
        // every touch, so the dock's icons receive none.
        if (launcher.isWorkspaceLocked()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (launcher.isWorkspaceLocked()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called on every measure pass, before the normal FrameLayout measurement.
        LauncherApplication.resumeHelper();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void loadIconAsync(IconLoadCallback iconloadcallback, LoadOptions loadoptions) {
        // The callback and options are ignored. Every request simply refreshes all icons in the
        // grid.
        hotseatLayout.refreshIcons();
    }

    // //////////////////////////Drag Related Section///////////////////////////////////////////

    private FolderIcon hoveredFolder;
    /**
     * True while a gap is open in the dock for the dragged item. It is cleared when the item is
     * placed, on exit and on drag end.
     */
    private boolean reordering = false;
    /**
     * Set by onChildDragMove when a dock child moves during a drag. It tells sortAndSave to
     * renumber cells and is cleared in onDragEnd.
     */
    private boolean resortPending = false;
    /**
     * Order of the open gap, or -1 when there is none. It moves as the pointer crosses cell
     * centers.
     */
    private int targetIndex = -1;
    private int dragIndex = -1;
    /**
     * 0 means idle. 1 is the state tryCombineIntoFolder and acceptDrop require to make a folder
     * from two shortcuts. 2 means hovering an existing folder that accepts the item. 3 is handled
     * only in setDragMode.
     */
    private int dragMode = 0;
    FolderPreviewAnimator dropFolderTask = null;

    /**
     * Armed in onDragOver with delay 0 and a HotseatDragStarter listener. It is cancelled whenever
     * the mode leaves the combine state.
     */
    private final Alarm pendingDragTask = new Alarm();
    private int columns;
    private float dropThreshold;
    private int statusBarHeight;
    /**
     * A reused buffer for the latest drag point. Both entries are set to -1 when no drag is over
     * the dock, and onChildDragMove tests x > 0 to tell the two apart.
     */
    private float[] dragPosition = new float[2];

    /**
     * Closes any open folder preview animation, then drops the scheduled drag starter so it cannot
     * fire after the mode changed.
     */
    private void cancelPendingDrag() {
        if (dropFolderTask != null) {
            dropFolderTask.animateClose();
        }
        pendingDragTask.cancelAlarm();
    }

    /**
     * Closes the preview of the folder currently hovered by the drag, if any.
     */
    private void clearHoverFolder() {
        if (hoveredFolder != null) {
            hoveredFolder.folderDrawer.animateClose();
            hoveredFolder = null;
        }
    }

    /**
     * Set to 2 by show2 and to 1 by hide.
     */
    private int state;

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * HOT SEAT SHOW.
     */
    public final void show2() {
        state = 2;
        // The animation is loaded on first use and reused on later calls.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(mContext,
                    com.storeos.ilauncher.iphonex.applelauncher.R.anim.hotseat_show);
        }
        startAnimation(showAnimation);
        // Becoming VISIBLE also re-enables drops, because isDropEnabled checks visibility.
        setVisibility(VISIBLE);
    }

    /**
     * HOT SEAT HIDE.
     */
    public final void hide() {
        state = 1;
        // if support anim
        if (DeviceUtils.supportsAnimation()) {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(mContext, com.storeos.ilauncher.iphonex.applelauncher.R.anim.hotseat_hide);
            }
            startAnimation(hideAnimation);
        } else {
            //or remove it,else a gray blocker will displayed.
            setAnimation(null);
        }
        // GONE makes isDropEnabled return false, so no drops reach the dock until show2 runs.
        setVisibility(View.GONE);
    }

    /**
     * Shifts a raw drag point into this view's space and adds the status bar height. For example,
     * with left 0, top 1700 and a 60 px bar, the point (300, 1800) becomes (300, 160). onDragOver
     * subtracts left and top but does not add the bar height.
     */
    private void toLocalCoordinates(View v, float[] pos) {
        pos[0] -= v.getLeft();
        pos[1] -= v.getTop();
        pos[1] += statusBarHeight;
    }

    /**
     * Moves every visible child to the cell stored in its item info.
     */
    public final void refreshItemPositions() {
        // Each visible child is moved to the column stored in its tag. Hidden children, such as a
        // view currently being dragged, are left alone.
        hotseatLayout.prepareRelayout();
        int childCount = hotseatLayout.getChildrenLayout().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = hotseatLayout.getChildrenLayout().getChildAt(i);
            if (v.getVisibility() == VISIBLE) {
                ItemInfo2 info = (ItemInfo2) v.getTag();
                hotseatLayout.moveViewToIndex(info.cellX, v);
            }
        }
    }

    public final void onDragOver(DragObject d) {
        dragPosition[0] = d.x;
        dragPosition[1] = d.y;
        float[] pos = dragPosition;
        pos[0] -= getLeft();
        pos[1] -= getTop();

        int index = hotseatLayout.getCellAtX(pos[0]);
        // The folder branch runs only when no gap is open and the dock holds at least `columns`
        // items. With 4 columns, a fifth item can only join a folder, while a dock of 3 opens a
        // gap instead.
        if (targetIndex == -1 && hotseatLayout.getTotalCount() >= columns) {
            // hotseat is full: only folder creation or dropping into a folder is possible
            float cellCenterOffset = hotseatLayout.distanceToCell(pos[0], pos[1], index);
            View overView = hotseatLayout.getChildAtOrder(index);
            ItemInfo2 dragInfo = (ItemInfo2) d.dragInfo;
            boolean isOverView = canDropIntoFolder(dragInfo, cellCenterOffset, overView);
            CustomHotseat currentLayout = hotseatLayout;
            boolean overFolder = canAcceptFolderDrop(dragInfo, currentLayout, index, cellCenterOffset);
            // This branch schedules the combine starter once. The alarmPending check stops every
            // move event from re-arming it, and the zero delay fires it on the next alarm tick.
            if (dragMode == 0 && isOverView && !pendingDragTask.alarmPending()) {
                pendingDragTask.setOnAlarmListener(new HotseatDragStarter(this, currentLayout, index));
                pendingDragTask.setAlarm(0L);
            } else if (overFolder && dragMode == 0) {
                FolderIcon fi = (FolderIcon) overView;
                hoveredFolder = fi;
                fi.onDragEnter((Object) dragInfo);
                if (currentLayout != null) {
                    currentLayout.onFolderHover();
                }
                setDragMode(2);
            } else {
                // Leaving the hovered cell returns to mode 0. setDragMode then closes the folder
                // preview and cancels the pending starter.
                if (dragMode == 2 && !overFolder) {
                    setDragMode(0);
                }
                if (dragMode == 1 && !isOverView) {
                    setDragMode(0);
                }
            }
        } else {
            // The first move over a dock with free space opens the gap at the cell computed from
            // the raw x.
            if (!reordering) {
                reordering = true;
                targetIndex = hotseatLayout.cellIndexAt(d.x, index);
                // When the layout grows, every visible child at or after the gap shifts one step
                // right. For example, with the gap at 1, orders 0, 1, 2 become 0, 2, 3.
                if (hotseatLayout.expandLayout()) {
                    //shift hotseatLayout items
                    int f = targetIndex;
                    int childCount = hotseatLayout.getChildrenLayout().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = hotseatLayout.getChildrenLayout().getChildAt(i);
                        if (v != null && v.getVisibility() == VISIBLE) {
                            int order = ((HotseatLayoutParams) v.getLayoutParams()).order;
                            if (order >= f) {
                                order += 1;
                            }
                            hotseatLayout.moveViewToIndex(order, v);
                        }
                    }
                    launcher.getWorkspace().getDragOutline();
                    d.dragView.getDragVisualizeOffset();
                    CustomHotseat.noOp();
                }
            } else {
                // Once the gap exists, it moves only when the pointer is over an occupied cell and
                // crosses that cell's center.
                if (hotseatLayout.getChildAtOrder(index) != null && dragIndex != targetIndex) {
                    float delta = hotseatLayout.cellCenterX((float) d.x, index);
                    // The gap is left of the pointer and the pointer is at or past the center. The
                    // views from the gap through index step back one, and the gap lands at index.
                    // For example, with the gap at 0 and the pointer past the center of 2, the
                    // items at 1 and 2 move to 0 and 1.
                    if (targetIndex < index) {
                        if (delta >= 0) {
                            shiftViews(targetIndex, index, false);
                            targetIndex = index;
                            launcher.getWorkspace().getDragOutline();
                            d.dragView.getDragVisualizeOffset();
                            CustomHotseat.noOp();
                        }
                    } else if (targetIndex > index) {
                        // This is the mirror case for a gap to the right. The views from index
                        // through the gap step forward once the pointer passes left of center.
                        if (delta < 0) {
                            shiftViews(index, targetIndex, true);
                            targetIndex = index;
                            launcher.getWorkspace().getDragOutline();
                            d.dragView.getDragVisualizeOffset();
                            CustomHotseat.noOp();
                        }
                    }
                } else {
                    launcher.getWorkspace().getDragOutline();
                    d.dragView.getDragVisualizeOffset();
                    CustomHotseat.noOp();
                }
            }
        }
    }

    /**
     * True only within dropThreshold of the cell, when the dragged item is not the all-apps item,
     * when the cell holds a shortcut whose code is not "allapp", and when the dragged itemType is
     * 0 or 1.
     */
    private boolean canDropIntoFolder(ItemInfo2 dragInfo, float cellCenterOffset, View overView) {
        if (cellCenterOffset > dropThreshold) {
            return false;
        }
        if (ShortcutConfig.isAllAppsItem(dragInfo)) {
            return false;
        }
        if (overView == null) {
            return false;
        }
        boolean isOverView = overView.getTag() instanceof ShortcutInfo && !"allapp".equals(((ShortcutInfo) overView.getTag()).code);
        boolean isDragItem = dragInfo.itemType == 0 || dragInfo.itemType == 1;// 创建文件夹、合并item
        if (isOverView && isDragItem) {
            return true;
        }
        return false;
    }

    /**
     * True only when the point is within dropThreshold and the cell holds a FolderIcon whose
     * acceptsDrop accepts the item.
     */
    private boolean canAcceptFolderDrop(Object info, CustomHotseat currentLayout, int index, float cellCenterOffset) {
        if (cellCenterOffset > dropThreshold) {
            return false;
        }
        View view = currentLayout.getChildAtOrder(index);
        if (view instanceof FolderIcon) {
            FolderIcon fi = (FolderIcon) view;
            if (fi.acceptsDrop(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the current mode again does nothing. Each new mode clears only the state that
     * conflicts with it: 0 clears all of it, 2 keeps the hovered folder, 1 keeps the pending
     * starter, and 3 keeps dragIndex.
     */
    void setDragMode(int dragMode) {
        if (dragMode != this.dragMode) {
            if (dragMode == 0) {
                clearHoverFolder();
                dragIndex = -1;
                cancelPendingDrag();
            } else if (dragMode == 2) {
                dragIndex = -1;
                cancelPendingDrag();
            } else if (dragMode == 1) {
                clearHoverFolder();
                dragIndex = -1;
            } else if (dragMode == 3) {
                clearHoverFolder();
                cancelPendingDrag();
            }
            this.dragMode = dragMode;
        }
    }

    private void shiftViews(int start, int end, boolean forward) {
        // The views are collected before any move, so moving one cannot change which views
        // getChildAtOrder returns for the rest of the range.
        ArrayList<View> temp = new ArrayList<View>();
        for (int i = start; i <= end; i++) {
            View view = hotseatLayout.getChildAtOrder(i);
            if (view != null && view.getVisibility() == VISIBLE) {
                temp.add(view);
            }
        }
        for (View v : temp) {
            int moveTo = -1;
            int order = ((HotseatLayoutParams) v.getLayoutParams()).order;
            if (forward) {
                // Forward moves add 1 but stop at columns - 1, and backward moves subtract 1 but
                // stop at 0. For example, with 4 columns, forward orders 1, 2, 3 become 2, 3, 3.
                moveTo = order < columns - 1 ? order + 1 : order;
            } else {
                moveTo = order > 0 ? order - 1 : order;
            }
            hotseatLayout.moveViewToIndex(moveTo, v);
        }
        temp.clear();
    }

    public final void onDragExit() {
        // Leaving the dock with a gap open closes it. Views at or after the gap step back one. For
        // example, with the gap at 1, views at 0, 2, 3 end at 0, 1, 2.
        if (reordering) {
            if (targetIndex >= 0) {
                //remove target gap view
                reordering = false;
                int total = hotseatLayout.getTotalCount();
                hotseatLayout.resetLayout();
                for (int i = 0; i < total; i++) {
                    View view = hotseatLayout.getChildAtOrder(i);
                    if (view != null && view.getVisibility() == VISIBLE) {
                        int target = i >= targetIndex ? i - 1 : i;
                        hotseatLayout.moveViewToIndex(target, view);
                    }
                }
                targetIndex = -1;
            }
        }
        // The value -1 marks that no drag point is over the dock any more.
        dragPosition[0] = -1.0f;
        dragPosition[1] = -1.0f;
        setDragMode(0);
    }

    public final void onDragEnd() {
        // Any open gap is closed by reflowing from its index before the mode resets and positions
        // are saved.
        if (reordering || targetIndex != -1) {
            reflowFrom(targetIndex);
            reordering = false;
            targetIndex = -1;
        }
        dragPosition[0] = -1.0f;
        dragPosition[1] = -1.0f;
        setDragMode(0);
        if (persistOrder) {
            saveItemPositions();
        }
        resortPending = false;
    }

    public final void sortAndSave() {
        // Only after a dock child moved during the drag: the children are sorted by
        // CellPositionComparator and renumbered 0..n-1. Only those whose cellX changed are
        // written. For example, sorted cellX 0, 2, 3 become 0, 1, 2 with two writes.
        if (resortPending) {
            ArrayList<View> children = new ArrayList<View>();
            int childCount = hotseatLayout.getChildrenLayout().getChildCount();
            for (int i = 0; i < childCount; i++) {
                children.add(hotseatLayout.getChildrenLayout().getChildAt(i));
            }
            Collections.sort(children, new CellPositionComparator(this, (byte) 0));
            int index = 0;
            for (View view : children) {
                ItemInfo2 info = (ItemInfo2) view.getTag();
                if (info.cellX != index) {
                    LauncherModel.moveItemInDatabase(launcher, info, -101L, 0, index, info.cellY);
                    info.cellX = index;
                }
                index++;
            }
        }
        // This runs whether or not resorting happened, so views always snap to their info cells.
        // The gap state is cleared afterwards. resortPending is not reset here.
        refreshItemPositions();
        targetIndex = -1;
        reordering = false;
    }

    /**
     * Writes only items whose layout cell differs from their info. The info fields are not
     * assigned in this method.
     */
    private void saveItemPositions() {
        if (hotseatLayout == null || hotseatLayout.getChildrenLayout() == null) {
            return;
        }
        int childCount = hotseatLayout.getChildrenLayout().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = hotseatLayout.getChildrenLayout().getChildAt(i);
            ItemInfo2 info = (ItemInfo2) v.getTag();
            HotseatLayoutParams lp = (HotseatLayoutParams) v.getLayoutParams();
            if (info.cellX != lp.cellX || info.cellY != lp.cellY) {
                LauncherModel.moveItemInDatabase(launcher, info, -101L, 0, lp.cellX, lp.cellY);
            }
        }
    }

    public final boolean acceptDrop(DragObject d) {
        // With a gap open, any drop is accepted because the item will fill it.
        if (targetIndex >= 0) {
            return true;
        }
        dragPosition[0] = d.x;
        dragPosition[1] = d.y;
        toLocalCoordinates(this, dragPosition);
        // Unlike onDragOver, this path adds the status bar height and uses cellCenterX rather than
        // distanceToCell as the offset tested against the threshold.
        int index = hotseatLayout.getCellAtX(dragPosition[0]);
        float cellCenterOffset = hotseatLayout.cellCenterX((float) d.x, index);
        View view = hotseatLayout.getChildAtOrder(index);
        // A full dock can only take the item into an occupied cell, in the combine or folder mode
        // reached during the hover. Everything else shows the no-space toast.
        if (view == null) {
            return false;
        }
        if (dragMode == 1 && canDropIntoFolder((ItemInfo2) d.dragInfo, cellCenterOffset, view)) {
            return true;
        }
        if (dragMode == 2 && canAcceptFolderDrop((ItemInfo2) d.dragInfo, hotseatLayout, index, cellCenterOffset)) {
            return true;
        }
        Toast.makeText(mContext, com.storeos.ilauncher.iphonex.applelauncher.R.string.hotseat_no_space, Toast.LENGTH_SHORT).show();
        return false;
    }

    public final void onDrop(DragObject d, boolean success, CellInfo target) {

        dragPosition[0] = d.x;
        dragPosition[1] = d.y;
        toLocalCoordinates(this, dragPosition);
        int index = hotseatLayout.getCellAtX(dragPosition[0]);
        float cellCenterOffset = hotseatLayout.cellCenterX((float) d.x, index);
        final View view = hotseatLayout.getChildAtOrder(index);
        // The gap path resolves the final order with the same center-crossing rule as onDragOver.
        // If the pointer has not crossed the center, the item lands in the existing gap.
        if (targetIndex != -1 || reordering) {
            if (view != null) {
                if (targetIndex < index) {
                    if (cellCenterOffset >= 0) {
                        shiftViews(targetIndex, index, false);
                        targetIndex = index;
                    } else {
                        index = targetIndex;
                    }
                } else if (targetIndex > index) {
                    if (cellCenterOffset < 0) {
                        shiftViews(index, targetIndex, true);
                        targetIndex = index;
                    } else {
                        index = targetIndex;
                    }
                }
            }
            // The item is placed only when the resolved order is empty. Otherwise it goes back to
            // its layout with a no-space toast.
            boolean availabe = hotseatLayout.getChildAtOrder(index) == null;
            View dropChild = target.view;
            if (availabe) {
                HotseatLayoutParams lp;
                // success means the view came from another layout, so it gets fresh params. A view
                // already in the dock reuses its own params, moved to index.
                if (success) {
                    lp = hotseatLayout.createLayoutParams(1, 1, index, index);
                } else {
                    lp = (HotseatLayoutParams) dropChild.getLayoutParams();
                    lp.order = index;
                    lp.cellX = index;
                }
                hotseatLayout.relayoutCell(lp);
                ItemInfo2 info = (ItemInfo2) d.dragInfo;
                // The new cell is written with container -101 and screen 0, whichever branch built
                // the params.
                LauncherModel.moveItemInDatabase(launcher, info, -101L, 0, lp.cellX, lp.cellY);

                if (success) {
                    ((ViewGroup) dropChild.getParent()).removeView(dropChild);
                    hotseatLayout.addChildView(dropChild, lp);
                    launcher.getWorkspace().prepareChildView(dropChild);
                }
                targetIndex = -1;
                reordering = false;
                dropChild.setVisibility(VISIBLE);
            } else {
                // The drop child's grandparent is cast to CellLayout, so the view must sit inside
                // a CellLayout's child container.
                CellLayout layout = (CellLayout) target.view.getParent().getParent();
                layout.onDropChild(dropChild);
                Toast.makeText(mContext, com.storeos.ilauncher.iphonex.applelauncher.R.string.hotseat_no_space, Toast.LENGTH_SHORT).show();
            }
            dropChild.getParent().getParent();
            // If the drag view was never drawn, no animation can start from it, so the child is
            // just made visible.
            if (d.dragView.hasDrawn()) {
                HotseatCellClearRunnable animator = new HotseatCellClearRunnable(this, dropChild);
                launcher.getDragLayer().animateViewIntoPosition(d.dragView, dropChild, animationDuration, animator);
            } else {
                dropChild.setVisibility(VISIBLE);
            }
            CellLayout.finishDropChild(dropChild);
        } else {
            // Without a gap, the first attempt combines two shortcuts into a new folder, then
            // drops into an existing folder. Otherwise the view returns to its layout with a
            // toast.
            if (!tryCombineIntoFolder(target.view, hotseatLayout, index, cellCenterOffset, false, d.dragView, view)) {
                if (!tryDropIntoFolder(target.view, cellCenterOffset, d, false, view)) {
                    Toast.makeText(mContext, com.storeos.ilauncher.iphonex.applelauncher.R.string.hotseat_no_space, Toast.LENGTH_SHORT).show();
                    CellLayout layout = (CellLayout) target.view.getParent().getParent();
                    layout.onDropChild(target.view);
                    target.view.getParent().getParent();
                    HotseatTagClearRunnable restore = new HotseatTagClearRunnable(this, view);
                    if (d.dragView.hasDrawn()) {
                        launcher.getDragLayer().animateViewIntoPosition(d.dragView, target.view, animationDuration, restore);
                    } else {
                        target.view.setVisibility(View.VISIBLE);
                    }
                    CellLayout.finishDropChild(target.view);
                }
            }
        }
    }

    /**
     * This runs only in mode 1, within the threshold, when both tags are shortcuts and the cell's
     * shortcut is not the all-apps item. Both views are removed, a folder is created at index, and
     * both shortcuts move into it.
     */
    private boolean tryCombineIntoFolder(View v, CustomHotseat currentLayout, int index, float cellCenterOffset,
                                         boolean external, DragView source, View view) {
        boolean res = false;
        if (view != null) {
            if (cellCenterOffset > dropThreshold) {
                return false;
            }
            if (dragMode == 1) {
                boolean candrop = view.getTag() instanceof ShortcutInfo && v.getTag() instanceof ShortcutInfo;
                //create folder only allow apps
                if (candrop && ShortcutConfig.isAllAppsItem(view.getTag())) {
                    candrop = false;
                }
                if (candrop) {
                    ShortcutInfo dropInfo = (ShortcutInfo) view.getTag();
                    ShortcutInfo info = (ShortcutInfo) v.getTag();
                    String folderId = "";
                    // External items were created by onExternalDrop and have no CellLayout parent,
                    // so only an internal drag view is detached.
                    if (!external) {
                        ((CellLayout) v.getParent().getParent()).removeView(v);
                    }
                    float scale = 0;
                    Rect initSize = new Rect();
                    // The cell view's on-screen rect and scale are captured before it is removed,
                    // so the folder animation can start from where it stood.
                    scale = launcher.getDragLayer().getDescendantRectRelativeToSelf(view, initSize);
                    ViewGroup parent = currentLayout;
                    parent.removeView(view);
                    FolderConfig folderConfig = null;
                    // The category lookup is skipped for the RecommendDownloadActivity component.
                    // A NullPointerException while resolving leaves folderConfig null, which gives
                    // the default name and an empty id.
                    try {
                        if (!RecommendDownloadActivity.class.getName().equals(info.intent.getComponent().getClassName())) {
                            folderConfig = AppCategoryHelper.findCategory(info.getPackageName());
                        }
                        folderId = folderConfig != null ? folderConfig.id : "";
                    } catch (NullPointerException ignored) {
                    }
                    FolderIcon fi = launcher.addFolder(currentLayout, -101L, 0, index, 0,
                            folderConfig == null
                                    ? getResources().getString(com.storeos.ilauncher.iphonex.applelauncher.R.string.folder_name)
                                    : folderConfig.name,
                            folderId);

                    hotseatLayout.relayoutCell((HotseatLayoutParams) fi.getLayoutParams());
                    // Both shortcuts lose their dock cell before entering the folder.
                    dropInfo.cellX = -1;
                    dropInfo.cellY = -1;
                    info.cellX = -1;
                    info.cellY = -1;
                    // With a drag view, both items animate into the folder and
                    // HotseatFolderClearRunnable runs afterwards. Without one, they are added
                    // directly.
                    if (source != null) {
                        fi.animateItemToFolder(dropInfo, view, info, source, initSize, scale,
                                new HotseatFolderClearRunnable(this, fi));
                    } else {
                        fi.addItem(dropInfo);
                        fi.addItem(info);
                    }
                    res = true;
                }
            }
        }
        return res;
    }

    private boolean tryDropIntoFolder(View v, float cellCenterOffset, DragObject d, boolean external, View view) {
        if (cellCenterOffset > dropThreshold) {
            return false;
        }
        boolean accepted = false;
        // This runs only in mode 2, within the threshold, and only for a FolderIcon cell whose
        // acceptsDrop passes.
        if (dragMode == 2) {
            boolean correctType = view instanceof FolderIcon;
            if (correctType) {
                FolderIcon fi = (FolderIcon) view;
                accepted = fi.acceptsDrop(d.dragInfo);
                if (accepted) {
                    // The callback is set before fi.onDrop, so it is in place when the folder
                    // handles the drop.
                    d.postDropCallback = new HotseatFolderResetRunnable(this, fi);
                    fi.onDrop(d);
                    if (!external && !external) {
                        ((CellLayout) v.getParent().getParent()).removeView(v);
                    }
                }
            }
        }
        return accepted;
    }

    private void reflowFrom(int index) {
        // Closes a gap at index. Visible children before it keep their order, and those at or
        // after it step back one. For example, with index 2, orders 0, 1, 3, 4 become 0, 1, 2, 3.
        // Children are read by getChildAt up to getTotalCount.
        hotseatLayout.resetLayout();
        int total = hotseatLayout.getTotalCount();
        for (int i = 0; i < total; i++) {
            View child = hotseatLayout.getChildrenLayout().getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                HotseatLayoutParams lp = (HotseatLayoutParams) child.getLayoutParams();
                if (lp.order < index) {
                    hotseatLayout.moveViewToIndex(lp.order, child);
                } else {
                    hotseatLayout.moveViewToIndex(lp.order - 1, child);
                }

            }
        }
    }

    public final void onChildDragMove(View view) {
        HotseatLayoutParams lp = (HotseatLayoutParams) view.getLayoutParams();
        // A positive x means the drag point is over the dock, so the moved view's own cell takes
        // part in reordering.
        if (dragPosition[0] > 0) {
            resortPending = true;
            //if still in use, first remove former gap view
            if (reordering && targetIndex >= 0) {
                hotseatLayout.expandLayout();
                hotseatLayout.clearPending();

                int childCount = hotseatLayout.getChildrenLayout().getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = hotseatLayout.getChildrenLayout().getChildAt(i);
                    if (child.getVisibility() == VISIBLE) {
                        HotseatLayoutParams params = (HotseatLayoutParams) child.getLayoutParams();
                        if (params.order <= lp.order) {
                            hotseatLayout.moveViewToIndex(params.order, child);
                        } else {
                            hotseatLayout.moveViewToIndex(params.order - 1, child);
                        }
                    }
                }
                //fix targetIndex
                if (targetIndex > lp.order) {
                    // For example, if the dragged view had order 1 and the gap was at 3, the gap
                    // becomes 2.
                    targetIndex--;
                }
                hotseatLayout.clearPending();
            } else {
                //calculate reorder index
                resortPending = true;
                // With no gap yet, the dragged view's own cell becomes the gap.
                targetIndex = lp.order;
                reordering = true;
            }
            int index = hotseatLayout.getCellAtX(dragPosition[0]);
            View view1 = hotseatLayout.getChildAtOrder(index);
            DragObject dragObject = launcher.getDragController().getDragObject();
            // Folder hovering is cleared before the gap follows the pointer.
            setDragMode(0);
            if (view1 != null && dragObject != null) {
                launcher.getWorkspace().getDragOutline();
                dragObject.dragView.getDragVisualizeOffset();
                CustomHotseat.noOp();
                float cxbb = hotseatLayout.cellCenterX(dragPosition[0], index);
                // This uses the same center-crossing rule as onDragOver, with the stored dock x.
                if (targetIndex < index) {
                    if (cxbb >= 0) {
                        shiftViews(targetIndex, index, false);
                        targetIndex = index;
                        launcher.getWorkspace().getDragOutline();
                        dragObject.dragView.getDragVisualizeOffset();
                        CustomHotseat.noOp();
                    }
                } else if (targetIndex > index) {
                    if (cxbb < 0) {
                        shiftViews(index, targetIndex, true);
                        targetIndex = index;
                        launcher.getWorkspace().getDragOutline();
                        dragObject.dragView.getDragVisualizeOffset();
                        CustomHotseat.noOp();
                    }
                }
            } else if (dragObject != null) {
                launcher.getWorkspace().getDragOutline();
                dragObject.dragView.getDragVisualizeOffset();
                CustomHotseat.noOp();
            }
        } else {
            // With no drag point over the dock, the gap at the dragged view's order is closed.
            // Positions are saved at once only if no drag is still running, and otherwise left for
            // sortAndSave.
            reflowFrom(lp.order);
            if (!launcher.getDragController().isDragging()) {
                saveItemPositions();
            } else {
                resortPending = true;
            }
        }
    }

    public final void onExternalDrop(Object info, DragObject dragObject) {
        HotseatHideRunnable finishedRunnable = new HotseatHideRunnable(this);
        ItemInfo2 itemInfo = (ItemInfo2) info;
        View view;
        // Placeholder apps are ignored entirely, and no view is created.
        if (itemInfo instanceof AppInfo && ((AppInfo) itemInfo).isPlaceholder) {
            return;
        }
        int itemType = itemInfo.itemType;
        if (launcher.getWorkspace() != null) {
            // The workspace may map the item to a different type, and the switch uses that
            // resolved type.
            itemType = launcher.getWorkspace().resolveItemType(itemInfo);
        }
        switch (itemType) {
            case 0:
            case 1:
                // An item with flags 1 is replaced by a new ShortcutInfo with id -1, flags 2 and
                // container -101. dragObject is updated so later steps see the copy.
                if (itemInfo.flags == 1) {
                    itemInfo = new ShortcutInfo((AppInfo) itemInfo);
                    itemInfo.id = -1;
                    itemInfo.flags = 2;
                    itemInfo.itemType = itemType;
                    itemInfo.container = -101;
                    if (dragObject != null) {
                        dragObject.dragInfo = itemInfo;
                    }
                }
                view = launcher.createShortcut((ViewGroup) null, (ShortcutInfo) itemInfo);
                break;
            case 2: {
                WorkspaceFolder folderInfo;
                // A ContainerInfo yields a WorkspaceFolder through notifyListeners. It is marked
                // as new (needsLoad, id -1) and also replaces the drag info.
                if (itemInfo instanceof ContainerInfo) {
                    WorkspaceFolder workspaceFolder = ((ContainerInfo) itemInfo).notifyListeners();
                    folderInfo = workspaceFolder;
                    workspaceFolder.needsLoad = true;
                    workspaceFolder.id = -1;
                    workspaceFolder.flags = 2;
                    workspaceFolder.container = -101;
                    itemInfo.itemType = itemType;
                    if (dragObject != null) {
                        dragObject.dragInfo = folderInfo;
                    }
                    itemInfo = folderInfo;
                } else {
                    folderInfo = (WorkspaceFolder) itemInfo;
                }
                view = FolderIcon.create(launcher, null, folderInfo);
                break;
            }
            default:
                // The message reports the item's stored itemType, not the resolved value that
                // failed the switch.
                throw new IllegalStateException("Unknown item type: " + itemInfo.itemType);
        }
        dragPosition[0] = dragObject.x;
        dragPosition[1] = dragObject.y;
        toLocalCoordinates(this, dragPosition);
        int index = hotseatLayout.getCellAtX(dragPosition[0]);
        float cellCenterOffset = hotseatLayout.cellCenterX((float) dragObject.x, index);
        View view1 = hotseatLayout.getChildAtOrder(index);
        // Placement mirrors onDrop's gap path, but uses the item's own span and adds or moves the
        // database row rather than only moving it.
        if (targetIndex != -1 || reordering) {
            if (view1 != null) {
                if (targetIndex < index) {
                    if (cellCenterOffset >= 0) {
                        shiftViews(targetIndex, index, false);
                        targetIndex = index;
                    } else {
                        index = targetIndex;
                    }
                } else if (targetIndex > index) {
                    if (cellCenterOffset < 0) {
                        shiftViews(index, targetIndex, true);
                        targetIndex = index;
                    } else {
                        index = targetIndex;
                    }
                }
            }
            boolean availavble = hotseatLayout.getChildAtOrder(index) == null;
            if (availavble) {
                HotseatLayoutParams lp = hotseatLayout.createLayoutParams(itemInfo.spanX, itemInfo.spanY, index, index);
                hotseatLayout.relayoutCell(lp);
                hotseatLayout.addChildView(view, lp);
                launcher.getWorkspace().prepareChildView(view);
                LauncherModel.addOrMoveItemInDatabase(launcher, itemInfo, -101L, 0, lp.cellX, lp.cellY);
                if (itemInfo instanceof WorkspaceFolder) {
                    final WorkspaceFolder folder = (WorkspaceFolder) itemInfo;
                    // The folder is registered under its id as it stands after the database call.
                    // That id is also the container for its items below.
                    Launcher.folders.put(folder.id, folder);
                    if (folder.needsLoad) {
                        // the folder is new: store its items under the folder's id
                        folder.needsLoad = false;
                        // For a new folder, each item gets id -1 and is stored with the folder as
                        // its container.
                        for (int ai = 0; ai < folder.items.size(); ai++) {
                            ShortcutInfo tempInfo = folder.items.get(ai);
                            tempInfo.id = -1L;
                            Log.i("app2", "shortcutInfo=" + tempInfo + " wf.id=" + folder.id);
                            LauncherModel.addOrMoveItemInDatabase(launcher, tempInfo, folder.id, 0, -1, -1);
                        }
                    }
                }
                targetIndex = -1;
                reordering = false;
            }
            // The drag view animates to the new view even when the cell was taken.
            // HotseatHideRunnable runs when the animation finishes.
            if (dragObject != null && dragObject.dragView != null) {
                launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, view, finishedRunnable);
            }
        } else {
            // Without a gap, the created view is merged with the cell's item or dropped into its
            // folder. external is true, so nothing is detached, and success resets the drag point.
            if (tryCombineIntoFolder(view, hotseatLayout, index, cellCenterOffset, true, dragObject.dragView, view1)
                    || tryDropIntoFolder(view, cellCenterOffset, dragObject, true, view1)) {
                dragPosition[0] = -1.0f;
                dragPosition[1] = -1.0f;
            }
        }
    }

    /**
     * The view's own order becomes the open gap, as when a dock icon starts being dragged.
     */
    public final void markPendingIndex(View v) {
        HotseatLayoutParams lp = (HotseatLayoutParams) v.getLayoutParams();
        targetIndex = lp.order;
        reordering = true;
    }
    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        // A completed drag ends through onDrop and onDragEnd, so the gap is closed here only for a
        // drag that left without dropping.
        if (!d.dragComplete) {
            onDragExit();
        }
    }

    @Override
    public boolean acceptsDrop(DragObject d) {
        // Only shortcuts, folders and the all-apps and DIY theme items fit in the dock.
        return (d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof BaseFolderItem
                || d.dragInfo instanceof com.zenlanor.cma.allappwidget.AllAppWidgetInfo
                || d.dragInfo instanceof com.zenlanor.cma.diytheme.DiyThemeInfo)
                && acceptDrop(d);
    }

    /**
     * A dragged desktop or dock view moves into the dock (success when it comes from another
     * layout); an item from elsewhere gets a new view.
     */
    @Override
    public void onDrop(DragObject d) {
        // No drag child means the item did not come from a workspace or dock view, so a new view
        // is built for it.
        View child = launcher.getWorkspace().getDragChild();
        if (child == null) {
            onExternalDrop(d.dragInfo, d);
            return;
        }
        CellInfo target = new CellInfo();
        target.view = child;
        onDrop(d, child.getParent() != hotseatLayout.getChildrenLayout(), target);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public boolean isDropEnabled() {
        // Drops are enabled only while the dock is VISIBLE, which tracks show2 and hide.
        return getVisibility() == VISIBLE;
    }
}
