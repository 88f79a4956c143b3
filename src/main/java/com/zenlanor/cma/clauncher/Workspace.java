/*
 * Manages the desktop's pages of CellLayouts: it builds pages, places item views on cells, and
 * acts as drag source and drop target for items moving between pages, the dock and folders. A long
 * press on an item records dragChild and dragSourceLayout, frees the item's cells and starts a
 * drag through the DragController. onDrop then places the item, fills a folder or makes a new one,
 * and onDropInView clears that state and restores refused drags. A long press on an empty page
 * enters edit mode, which shrinks the pages and appends an AddCellLayout that getScreenCount
 * leaves out. setup must run before any drag or launcher-dependent call, because launcher and
 * dragController start out null.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.Bitmap;

import com.nineoldandroids.animation.ValueAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.allapp.bottom.FolderConfig;

/**
 * The desktop: a paged row of CellLayouts, one per screen, holding the favorites of container -100.
 */
public class Workspace extends SmoothPagedView implements DragSource, DropTarget, DragController2,
        View.OnLongClickListener {
    /**
     * How small the pages get in edit mode.
     */
    static final float shrinkScale = 0.8f;

    /**
     * Set only by setup; refreshIndicator checks it for null because it can run before setup.
     */
    Launcher launcher;
    private Bitmap dragOutline;
    /**
     * Mirrored into the static Launcher.editMode by enterEditMode and exitEditMode; while true, an
     * edge scroll never adds a page.
     */
    private boolean editMode;
    private DragController dragController;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before any page exists, so getCurrentLayout returns null until pages are added up to
        // this index.
        mCurrentPage = Launcher.DEFAULT_SCREEN;
    }

    /**
     * True while the pages are shrunk for editing.
     */
    @Override
    public boolean isInEditMode() {
        return editMode;
    }

    /**
     * The outline drawn where a dragged item would land; null when no drag shows one.
     */
    Bitmap getDragOutline() {
        return dragOutline;
    }

    /**
     * Readies an item view for the home screen: a tap launches it, a long press picks it up.
     */
    void prepareChildView(View child) {
        child.setOnClickListener(launcher);
        // The haptic buzz of a pickup comes from the workspace itself in onLongPressItem, not from
        // the child.
        child.setHapticFeedbackEnabled(false);
    }

    /**
     * The favorites item type an item is stored as: every folder is type 2, whatever list it came
     * from.
     */
    int resolveItemType(ItemInfo2 info) {
        // For example, a folder whose info.itemType holds another value is still stored as 2,
        // while a shortcut keeps its own itemType.
        return info instanceof BaseFolderItem ? 2 : info.itemType;
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    public CellLayout getCurrentLayout() {
        // getChildAt returns null when mCurrentPage is out of range, so callers such as
        // updateState must allow for null; in edit mode this can also be the add page.
        return (CellLayout) getChildAt(mCurrentPage);
    }

    /**
     * Empties every page, keeping the first.
     */
    void clearItems() {
        // Walks backwards so removeViewAt never shifts a page not yet visited; with three pages,
        // pages 2 and 1 are removed and page 0 is only emptied.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            page.getChildrenLayout().removeAllViews();
            if (i > 0) {
                removeViewAt(i);
            }
        }
        // Reached only when there were no pages at all, so the desktop always ends with exactly
        // one page.
        if (getChildCount() == 0) {
            addScreen();
        }
    }

    public CellLayout addScreen() {
        // Inflated with attachToRoot false so that addView decides the position; the long-click
        // listener lets a press on empty space enter edit mode through onLongClick.
        CellLayout page = (CellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
        page.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
        page.setOnLongClickListener(this);
        addView(page);
        return page;
    }

    /**
     * Puts an item view on the given screen's cell, adding pages up to that screen.
     */
    void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        // A negative screen is dropped silently and the view is never attached.
        if (screen < 0) {
            return;
        }
        // Grows the page list on demand: placing on screen 3 when only 2 pages exist adds pages 2
        // and 3 first.
        while (getChildCount() <= screen) {
            addScreen();
        }
        CellLayout page = (CellLayout) getChildAt(screen);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        page.addViewToCellLayout(child, -1, child.getId(), lp, true);
    }

    // ---- members for drawer ----
    /**
     * The folder open on the drag layer, or null.
     */
    public Folder getOpenFolder() {
        // Returns the first visible Folder among the drag layer's children; hidden folders are
        // skipped.
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && child.getVisibility() == View.VISIBLE) {
                return (Folder) child;
            }
        }
        return null;
    }

    /**
     * The workspace has no animated state change yet.
     */
    boolean isSwitchingState() {
        return false;
    }

    /**
     * Readies a view to be picked up: it loses its pressed and focused look.
     */
    public void prepareDrag(View child) {
        child.setPressed(false);
        child.clearFocus();
    }

    /**
     * Starts a drag of the view's picture from its place on screen; hide leaves the view
     * invisible while it is dragged.
     */
    void beginDragShared(View child, DragSource source, boolean hide) {
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
        // out yet starts no drag.
        if (child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(child.getWidth(),
                child.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // The snapshot shows the view as it is drawn now, which is why prepareDrag clears the
        // pressed and focused look beforehand.
        child.draw(new android.graphics.Canvas(b));
        int[] loc = new int[2];
        DragLayer layer = launcher.getDragLayer();
        layer.getLocationInDragLayer(child, loc);
        // The offsets place the touch point inside the picture, so it stays under the finger: a
        // last touch at x 300 on a view whose left edge is at 260 gives an offset of 40.
        dragController.startDrag(b, layer.lastDownX - loc[0], layer.lastDownY - loc[1], source,
                child.getTag(), null, null);
        // Hidden only after the bitmap has been drawn, so the snapshot still shows the item.
        if (hide) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts dragging the view's picture; hide leaves the view invisible during the drag.
     */
    public void startDrag(View child, DragSource source, boolean hide) {
        beginDragShared(child, source, hide);
    }

    // ---- members for menu ----
    /**
     * The state the workspace shows; the transition effects fade page backgrounds only in NORMAL.
     */
    WorkspaceState state = WorkspaceState.NORMAL;

    // ---- members for folder ----
    private float savedPageScaleX = 1.0f;

    /**
     * Only one saved pair exists, so calls to setFinalTransitionTransform and
     * resetTransitionTransform must come in pairs and must not be nested; a second set would
     * overwrite the first scale.
     */
    private float savedPageScaleY = 1.0f;

    /** A long press picked an item up: give the haptic feedback. */
    void onLongPressItem() {
        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
    }

    /** Gives a page its resting scale while something on it is measured. */
    void setFinalTransitionTransform(CellLayout layout) {
        savedPageScaleX = layout.getScaleX();
        savedPageScaleY = layout.getScaleY();
        layout.setScaleX(1.0f);
        layout.setScaleY(1.0f);
    }

    /** Puts back the scale setFinalTransitionTransform replaced. */
    void resetTransitionTransform(CellLayout layout) {
        layout.setScaleX(savedPageScaleX);
        layout.setScaleY(savedPageScaleY);
    }

    /** Lays the current page's items out again after items moved. */
    void updateState() {
        CellLayout page = getCurrentLayout();
        if (page != null) {
            page.getChildrenLayout().requestLayout();
        }
    }

    /** Puts an item view in the dock (container -101) or on a desktop screen. */
    void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        // Only container -101 with an ItemInfo2 tag goes to the dock; any other container, or an
        // untagged view, lands on a desktop screen.
        if (container == -101L && child.getTag() instanceof ItemInfo2) {
            launcher.getHotseat().addInHotseat(child, (ItemInfo2) child.getTag());
        } else {
            addInScreen(child, screen, x, y, spanX, spanY);
        }
    }

    // ---- members for widget ----
    /**
     * Pages whose widgets changed while out of view; they are laid out again, with the dock, at
     * the next page switch (WidgetPageTracker).
     */
    final java.util.ArrayList<CellLayout> widgetPages = new java.util.ArrayList<CellLayout>();

    /** The pages waiting for a widget refresh are done with. */
    void clearPendingWidgets() {
        widgetPages.clear();
    }

    /** Redraws a page's items and lays them out again. */
    void refreshLayout(CellLayout layout) {
        if (layout != null) {
            layout.refreshIcons();
            layout.getChildrenLayout().requestLayout();
        }
    }

    /** Refreshes the pages beside the current one, so they are up to date when swiped in. */
    void refreshPageState() {
        int page = getCurrentPage();
        // At page 0, getChildAt(-1) yields null, and on the last page so does page + 1;
        // refreshLayout skips null, so the edges need no check.
        refreshLayout((CellLayout) getChildAt(page - 1));
        refreshLayout((CellLayout) getChildAt(page + 1));
    }

    // ---- members for drawer2 ----
    /** The desktop has no trailing "add screen" page yet, so every page counts as a screen. */
    boolean hasExtraPage() {
        return false;
    }

    /** Computes the page-turn effect's per-page transforms; made when an effect is set. */
    PageTransformer pageTransformer;

    /** Takes the page-turn effect (PageAnimationType) to use, with or without hardware layers. */
    void setPageAnimation(int type, boolean hardware) {
        // Created once and reused, so later calls change only the effect index and the hardware
        // flag.
        if (pageTransformer == null) {
            pageTransformer = PageTransformer.create(this);
        }
        pageTransformer.setIndex(type);
        pageTransformer.hardwareEnabled = hardware;
    }

    /** The most pages the desktop has; an edge scroll past the last page adds one up to this. */
    static final int MAX_SCREENS = 9;

    /** The item view being dragged from a desktop page or the dock, and where it came from. */
    private View dragChild;

    /**
     * The CellLayout the drag started from, the dragged view's grandparent; onDropInView compares
     * it with the dock's layout and then clears it.
     */
    private CellLayout dragSourceLayout;

    /**
     * Reused output buffer for findDropCell in onDrop, holding the chosen cellX and cellY.
     */
    private final int[] dropCell = new int[2];

    /** A long press on a desktop or dock item picks it up. */
    @Override
    public boolean onLongClick(View v) {
        // Only a press on a page's own empty space reaches here as a CellLayout, and it enters
        // edit mode instead of starting a drag.
        if (v instanceof CellLayout) {
            enterEditMode();
            return true;
        }
        // A pickup is refused while the workspace is locked or a drag is already running, and for
        // views with no item tag or views that sit outside a cell adapter.
        if (launcher.isWorkspaceLocked() || dragController.isDragging()
                || !(v.getTag() instanceof ItemInfo2) || !(v.getParent() instanceof CellAdapter)) {
            return false;
        }
        dragChild = v;
        // Item views live in a CellAdapter inside the CellLayout, hence the two getParent calls.
        dragSourceLayout = (CellLayout) v.getParent().getParent();
        // Frees the item's own cells first, so a drop back on or near its old spot counts as free.
        dragSourceLayout.markCellsAsUnoccupiedForView(v);
        onLongPressItem();
        beginDragShared(v, this, true);
        // A pickup from the dock also tells the hotseat, which handles its gap separately from the
        // desktop pages.
        if (dragSourceLayout == launcher.getHotseat().getLayout()) {
            launcher.getHotseat().onChildDragMove(v);
        }
        return true;
    }

    /**
     * The page a drop lands on and the drop point in that page's pixels; null over the add page,
     * which takes no items.
     */
    private CellLayout pageAt(DragObject d, int[] point) {
        CellLayout page = getCurrentLayout();
        if (page instanceof AddCellLayout) {
            return null;
        }
        if (page != null) {
            // Turns drag coordinates into page pixels by adding the horizontal scroll and
            // subtracting the page's left edge: with page 1 at left 1080, a scroll of 1080 and
            // targetX 100, the point is x 100.
            point[0] = d.targetX + getScrollX() - page.getLeft();
            point[1] = d.targetY - page.getTop();
        }
        return page;
    }

    private boolean isAreaFree(CellLayout page, int x, int y, int spanX, int spanY) {
        // Checks every cell in the rectangle; one occupied cell makes the whole area unusable.
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupantAt(page, i, j) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int spanX(Object info) {
        // A span of 0 or less counts as 1, and a drag object that is not an ItemInfo2 is treated
        // as 1 by 1.
        return info instanceof ItemInfo2 ? Math.max(1, ((ItemInfo2) info).spanX) : 1;
    }

    private static int spanY(Object info) {
        return info instanceof ItemInfo2 ? Math.max(1, ((ItemInfo2) info).spanY) : 1;
    }

    /** The item view at the cell other than the dragged one, or null. */
    private View occupantAt(CellLayout page, int x, int y) {
        View v = page.getChildAt(x, y);
        // The dragged view is ignored as an occupant, so it never blocks its own drop or becomes
        // its own folder target.
        return v == dragChild ? null : v;
    }

    /**
     * The free area of spanX by spanY cells nearest to the drop point, the dragged view's own
     * cells counting as free; false when none is left on the page.
     */
    private boolean findDropCell(CellLayout page, int[] point, int spanX, int spanY, int[] cell) {
        // Tries the layout's own nearest-area answer first and keeps it when every cell in it is
        // actually free.
        page.findNearestArea(point[0], point[1], spanX, spanY, cell);
        if (cell[0] >= 0 && isAreaFree(page, cell[0], cell[1], spanX, spanY)) {
            return true;
        }
        // Otherwise scans every position where the span fits and keeps the one nearest by
        // straight-line distance to the first answer. The scan runs column by column and uses a
        // strict less-than, so a tie keeps the earlier cell: around (2,1), the free cells (1,1)
        // and (3,1) are both at distance 1, and (1,1) wins.
        double best = Double.MAX_VALUE;
        int bestX = -1;
        int bestY = -1;
        for (int x = 0; x + spanX <= page.getCountX(); x++) {
            for (int y = 0; y + spanY <= page.getCountY(); y++) {
                if (isAreaFree(page, x, y, spanX, spanY)) {
                    double d = Math.hypot(x - cell[0], y - cell[1]);
                    if (d < best) {
                        best = d;
                        bestX = x;
                        bestY = y;
                    }
                }
            }
        }
        // Both values stay -1 when no free area of that size exists on the page.
        cell[0] = bestX;
        cell[1] = bestY;
        return bestX >= 0;
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    /** A drop is taken when the page has a free cell or an item to make a folder with. */
    @Override
    public boolean acceptsDrop(DragObject d) {
        // A folder target is checked before free space, so dropping on an icon works even when the
        // page is full.
        int[] point = new int[2];
        CellLayout page = pageAt(d, point);
        if (page == null || !(d.dragInfo instanceof ItemInfo2)) {
            return false;
        }
        // Passing null for the output array means the cell comes back in a new array, which
        // findDropCell then reuses as its output.
        int[] cell = page.findNearestArea(point[0], point[1], 1, 1, null);
        if (cell[0] >= 0 && folderTarget(occupantAt(page, cell[0], cell[1]), d) != null) {
            return true;
        }
        if (!findDropCell(page, point, spanX(d.dragInfo), spanY(d.dragInfo), cell)) {
            // Refusing a drop because the page is full also shows the no-space toast as a side
            // effect of this check.
            android.widget.Toast.makeText(getContext(), R.string.screen_no_space,
                    android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** The view under the drop that takes the dragged item into a folder, or null. */
    private View folderTarget(View occupant, DragObject d) {
        // An existing folder icon is a target only when it accepts the dragged item itself.
        if (occupant instanceof FolderIcon && ((FolderIcon) occupant).acceptsDrop(d.dragInfo)) {
            return occupant;
        }
        // Shortcut on shortcut makes a new folder only when the dragged view came from the desktop
        // or the dock (dragChild set); a drag from the drawer never creates a folder.
        if (occupant != null && occupant.getTag() instanceof ShortcutInfo
                && d.dragInfo instanceof ShortcutInfo && dragChild != null) {
            return occupant;
        }
        return null;
    }

    @Override
    public void onDrop(DragObject d) {
        int[] point = new int[2];
        CellLayout page = pageAt(d, point);
        // The page's index becomes the item's screen number for the database and for addInScreen.
        int screen = indexOfChild(page);
        int[] cell = page.findNearestArea(point[0], point[1], 1, 1, null);
        View target = cell[0] >= 0 ? folderTarget(occupantAt(page, cell[0], cell[1]), d) : null;
        // The dragged view leaves its layout before the folder takes the item, so the item never
        // shows in two places.
        if (target instanceof FolderIcon) {
            removeDragChild();
            ((FolderIcon) target).onDrop(d);
            return;
        }
        if (target != null) {
            createFolderWith(page, screen, target, (ShortcutInfo) d.dragInfo);
            return;
        }
        ItemInfo2 info = (ItemInfo2) d.dragInfo;
        int spanX = spanX(info);
        int spanY = spanY(info);
        // The result lands in dropCell; acceptsDrop has already refused pages where this same
        // search finds no area.
        findDropCell(page, point, spanX, spanY, dropCell);
        View view = dragChild;
        // With no dragChild, the drag came from outside the pages, so a new view is built for the
        // item here.
        if (view == null) {
            // From the drawer a new desktop item; out of a folder the item itself moves here.
            ItemInfo2 home = launcher.createHomeItem(info);
            // A home item that is not a shortcut ends the drop without placing anything.
            if (!(home instanceof ShortcutInfo)) {
                return;
            }
            info = home;
            view = launcher.createShortcut(page, (ShortcutInfo) info);
        } else if (view.getParent() != null) {
            ((CellLayout) view.getParent().getParent()).removeView(view);
        }
        // The row is written with desktop container -100 and the new cell before the view is
        // placed.
        LauncherModel.addOrMoveItemInDatabase(launcher, info, -100L, screen, dropCell[0],
                dropCell[1]);
        view.setLayoutParams(new CellLayout.LayoutParams(dropCell[0], dropCell[1], spanX, spanY));
        addInScreen(view, screen, dropCell[0], dropCell[1], spanX, spanY);
        // Undoes the INVISIBLE that beginDragShared set when the drag started.
        view.setVisibility(VISIBLE);
    }

    /** Takes the dragged view off its layout; its item goes elsewhere. */
    private void removeDragChild() {
        // Does nothing for a drag from outside the pages or for a view that is already detached.
        if (dragChild != null && dragChild.getParent() != null) {
            ((CellLayout) dragChild.getParent().getParent()).removeView(dragChild);
        }
    }

    /**
     * An app dropped on an app: both go into a new folder at the second one's cell, named from
     * the app's category.
     */
    private void createFolderWith(CellLayout page, int screen, View target, ShortcutInfo dropped) {
        ShortcutInfo under = (ShortcutInfo) target.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target.getLayoutParams();
        // The cell is read before the target view is removed, since the new folder takes exactly
        // that spot.
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        removeDragChild();
        page.removeView(target);
        // The folder's name and id come from the category of the package under the drop; with no
        // category it uses the default folder name and an empty id.
        FolderConfig config = AppCategoryHelper.findCategory(under.getPackageName());
        FolderIcon icon = launcher.addFolder(page, -100L, screen, cellX, cellY,
                config == null ? getResources().getString(R.string.folder_name) : config.name,
                config == null ? "" : config.id);
        prepareChildView(icon);
        // The item that was already there goes in first, so it comes before the dropped one in the
        // folder.
        icon.addItem(under);
        icon.addItem(dropped);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public boolean isDropEnabled() {
        // A hidden workspace takes no drops, for example while another screen covers it.
        return getVisibility() == VISIBLE;
    }

    /**
     * The drag ended: a refused or cancelled drop puts the view back on its cell; the dock is
     * told so it closes its gap and saves its order.
     */
    @Override
    public void onDropInView(View target, DragObject d, boolean success) {
        // The drag state is copied and cleared first, so every branch below starts from it and the
        // next drag begins clean.
        View child = dragChild;
        CellLayout source = dragSourceLayout;
        dragChild = null;
        dragSourceLayout = null;
        Hotseat hotseat = launcher.getHotseat();
        // Elsewhere means the drop went to some target other than the pages or the dock, such as
        // the drop-target bar.
        boolean elsewhere = target != this && target != hotseat;
        if (success && elsewhere && d.removeOnDrop && child != null
                && child.getParent() != null) {
            // Removed on the drop-target bar.
            ((CellLayout) child.getParent().getParent()).removeView(child);
        } else if ((!success || elsewhere) && child != null && child.getParent() != null) {
            child.setVisibility(VISIBLE);
            ((CellLayout) child.getParent().getParent()).onDropChild(child);
            if (source == hotseat.getLayout()) {
                hotseat.refreshItemPositions();
            }
        }
        // The dock is told when the drag started in it or ended on it, so it can close its gap.
        if (source == hotseat.getLayout() || target == hotseat) {
            hotseat.onDragEnd();
        }
        if (launcher.getDragIndicator() != null) {
            launcher.getDragIndicator().refresh();
        }
    }

    /** The dragged view, for the dock's drop. */
    View getDragChild() {
        return dragChild;
    }

    /** Edge scroll to the left (LayoutRunnable mode 0). */
    @Override
    public void onDragStart() {
        // Scrolls one page left, and only when a page exists on that side.
        if (mCurrentPage > 0) {
            snapToPage(mCurrentPage - 1);
        }
    }

    /** Edge scroll to the right; past the last page a new one is added, up to MAX_SCREENS. */
    @Override
    public void onDragEnd() {
        // On the last page, outside edit mode and below MAX_SCREENS, a page is added first: with 3
        // pages while on page 2, page 3 is created and then snapped to.
        if (mCurrentPage == getChildCount() - 1 && getChildCount() < MAX_SCREENS && !editMode) {
            addScreen();
            refreshIndicator();
        }
        if (mCurrentPage < getChildCount() - 1) {
            snapToPage(mCurrentPage + 1);
        }
    }

    @Override
    public boolean isDragging() {
        return dragController.isDragging();
    }

    /** The drag entered an edge zone: true when the pages can scroll that way (0 left). */
    @Override
    public boolean handleDrop(DragObject d, int x, int y, int direction) {
        // Direction 0 is left: it scrolls only when a page lies to the left.
        if (direction == 0) {
            return mCurrentPage > 0;
        }
        // The && binds before the ||, so a right scroll is possible when a page follows or when
        // one can still be added outside edit mode.
        return mCurrentPage < getChildCount() - 1 || getChildCount() < MAX_SCREENS && !editMode;
    }

    @Override
    public void onExitScrollArea() {
    }

    /**
     * The edit mode: the pages shrink and, below MAX_SCREENS pages, an add page ("+") follows
     * the last one.
     */
    void enterEditMode() {
        // A second call does nothing, so the add page is never appended twice.
        if (editMode) {
            return;
        }
        editMode = true;
        // The static flags let other classes see edit mode without a reference to the workspace.
        Launcher.editMode = true;
        Launcher.sAddCellMode = true;
        // The add page is appended as the last child, which is the only place getScreenCount looks
        // for it.
        if (getChildCount() < MAX_SCREENS) {
            AddCellLayout add = new AddCellLayout(getContext(), null);
            add.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
            add.initClickListener();
            addView(add);
        }
        animatePageScale(shrinkScale);
        refreshIndicator();
    }

    /** Leaves the edit mode: the add page goes and the pages take their full size. */
    void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        Launcher.editMode = false;
        Launcher.sAddCellMode = false;
        // The add page is removed before the scale animation starts, so only real pages grow back.
        removeAddPage();
        animatePageScale(1.0f);
        // Applies the current page again after the page list has changed.
        setCurrentPage(mCurrentPage);
        refreshIndicator();
    }

    private void removeAddPage() {
        // Walks backwards so removals never skip a child.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof AddCellLayout) {
                removeViewAt(i);
            }
        }
    }

    private void setPageScale(float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    /** The last page: the add page is replaced by a normal one (MAX_SCREENS reached). */
    void addFinalScreen() {
        addScreen();
    }

    /**
     * A page was added from the add page: the add page moves behind it (and goes at
     * MAX_SCREENS) and the page count is kept for the next start.
     */
    void onScreenAdded() {
        // Clears the static request flag so that another add can be asked for.
        CellLayout.screenAddRequested = false;
        // Moves the add page to the end by removing it and appending it again. Once the new page
        // brings the desktop to MAX_SCREENS, it is not appended again, so 9 real pages leave no
        // add page.
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof AddCellLayout) {
                removeViewAt(i);
                if (getChildCount() < MAX_SCREENS) {
                    addView(page);
                }
                break;
            }
        }
        // Gives every page, the new one included, the scale that matches the current mode.
        setPageScale(editMode ? shrinkScale : 1.0f);
        // Stores the real page count, without the add page, so restorePages rebuilds it at the
        // next start.
        ScreenCountPrefs.setScreenCount(getContext(), getScreenCount());
        refreshIndicator();
    }

    /** The desktop pages, without the add page. */
    int getScreenCount() {
        int count = getChildCount();
        // The add page is left out only when it is the last child: 4 children with the add page
        // last count as 3.
        return count > 0 && getChildAt(count - 1) instanceof AddCellLayout ? count - 1 : count;
    }

    /** Makes as many pages as the user had, before the items are bound. */
    void restorePages() {
        // The stored count is capped at MAX_SCREENS; pages that already exist beyond it are never
        // removed here.
        int count = Math.min(MAX_SCREENS, ScreenCountPrefs.getScreenCount(getContext()));
        while (getChildCount() < count) {
            addScreen();
        }
    }

    /**
     * The apps' packages were removed: their shortcuts, folder entries and widgets go from every
     * page and the dock, with their favorites rows.
     */
    void removeItemsOfPackages(java.util.ArrayList<AppInfo> apps) {
        java.util.HashSet<String> packages = new java.util.HashSet<String>();
        for (AppInfo app : apps) {
            // Apps with a null package name are skipped, so they remove nothing.
            if (app.getPackageName() != null) {
                packages.add(app.getPackageName());
            }
        }
        java.util.ArrayList<CellLayout> layouts = new java.util.ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        // The dock is searched alongside the pages.
        layouts.add(launcher.getHotseat().getLayout());
        android.appwidget.AppWidgetManager widgets =
                android.appwidget.AppWidgetManager.getInstance(getContext());
        for (CellLayout layout : layouts) {
            // Calls run directly, so each layout is cleaned on this thread before the next one.
            new RemovePackageWidgetsTask(this, layout.getChildrenLayout(), packages, widgets,
                    layout).run();
        }
    }

    /** Turns the pages with the transition effect stored in the settings. */
    private PageTransformer transformer;

    /** The page indicator follows the page on screen and the number of pages. */
    @Override
    protected void onPageSwitched(int page, int oldPage, int pageCount) {
        super.onPageSwitched(page, oldPage, pageCount);
        refreshIndicator();
    }

    private void refreshIndicator() {
        if (launcher != null && launcher.getDragIndicator() != null) {
            launcher.getDragIndicator().refresh();
        }
    }

    /** A touch above the open control centre was seen; the next one closes the panel. */
    public static boolean menuTouched;

    /**
     * True between onPageBeginMoving and onPageEndMoving; getChildStaticTransformation draws
     * effects only while it is set.
     */
    private boolean pagesMoving;

    /**
     * A page move starts: the stored transition effect (effects_settings) is taken up; "random"
     * (the first key) picks one of the others for this move.
     */
    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (transformer == null) {
            transformer = PageTransformer.create(this);
        }
        String[] keys = getResources().getStringArray(R.array.effect_keys);
        String key = com.zenlanor.cma.PreferencesManager.getInstance()
                .getEffectsSettings(PageTransformer.getArgument(keys));
        // The stored key's position in effect_keys is the effect index; position 0 means random.
        int effect = java.util.Arrays.asList(keys).indexOf(key);
        if (effect == 0) {
            // pickRandomChild needs childCount set to the number of keys before it picks the
            // effect for this move.
            transformer.childCount = keys.length;
            effect = transformer.pickRandomChild();
        }
        transformer.setIndex(effect);
        pagesMoving = true;
        // Makes the framework call getChildStaticTransformation for each page while the move
        // lasts.
        setStaticTransformationsEnabled(true);
    }

    /** The move has ended: the pages are drawn plainly and fully opaque again. */
    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        pagesMoving = false;
        setStaticTransformationsEnabled(false);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                // Moves can leave pages partly faded, so every CellLayout gets its full alpha back
                // once the move ends.
                transformer.resetCellAlpha(getChildAt(i));
            }
        }
        invalidate();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, android.view.animation.Transformation t) {
        int index = indexOfChild(child);
        // Returning false draws the child without any transform; this covers idle pages, views
        // that are not pages, and views that are no longer children.
        if (!pagesMoving || transformer == null || !(child instanceof CellLayout) || index < 0) {
            return false;
        }
        // The matrix depends on the effect index and the page's index; a null matrix leaves that
        // page untransformed.
        android.graphics.Matrix matrix = transformer.getTransformMatrix(transformer.getIndex(), index);
        if (matrix == null) {
            return false;
        }
        // Clearing first drops any earlier alpha or matrix, so only this page's matrix applies.
        t.clear();
        t.setTransformationType(android.view.animation.Transformation.TYPE_MATRIX);
        t.getMatrix().set(matrix);
        return true;
    }

    /** The apps were hidden: their shortcuts leave the pages and the dock, with their rows. */
    void hideApps(java.util.ArrayList<AppInfo> apps) {
        // Matching is by the ComponentName of each shortcut's intent, so shortcuts with no intent
        // stay.
        java.util.HashSet<android.content.ComponentName> hidden =
                new java.util.HashSet<android.content.ComponentName>();
        for (AppInfo app : apps) {
            hidden.add(app.componentName);
        }
        java.util.ArrayList<CellLayout> layouts = new java.util.ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        layouts.add(launcher.getHotseat().getLayout());
        for (CellLayout layout : layouts) {
            android.view.ViewGroup children = layout.getChildrenLayout();
            // Walks backwards because removeViewInLayout shifts the indices of the later children.
            for (int i = children.getChildCount() - 1; i >= 0; i--) {
                Object tag = children.getChildAt(i).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && hidden.contains(((ShortcutInfo) tag).intent.getComponent())) {
                    // The database row is deleted before the view goes, so the item does not come
                    // back at the next load.
                    LauncherModel.deleteItemFromDatabase(launcher, (ShortcutInfo) tag);
                    layout.removeViewInLayout(children.getChildAt(i));
                }
            }
        }
    }

    /** The page home goes to (set in the screen manager); kept across starts. */
    public int getDefaultScreen() {
        // Clamped into the real pages: a stored 5 with 3 screens gives 2, and a negative value
        // gives 0; with no pages, min yields -1 and max turns it into 0.
        return Math.max(0, Math.min(ScreenCountPrefs.getDefaultScreen(getContext()),
                getScreenCount() - 1));
    }

    public void setDefaultScreen(int screen) {
        // Stored as given; getDefaultScreen clamps it when it is read.
        ScreenCountPrefs.setDefaultScreen(getContext(), screen);
    }

    public int getCurrentScreen() {
        return mCurrentPage;
    }

    public void setCurScreen(int screen) {
        setCurrentPage(screen);
    }

    /** The pages were added, removed or moved: their count is kept and the indicator follows. */
    public void onScreensChanged() {
        ScreenCountPrefs.setScreenCount(getContext(), getScreenCount());
        new UpdatePageIndicatorTask2(this).run();
    }

    /**
     * Deletes a page with its items (their rows, folder contents and widget ids); the items of
     * the later pages move one page up.
     */
    public void removeScreen(int screen) {
        CellLayout page = (CellLayout) getChildAt(screen);
        // An out-of-range index yields null from getChildAt, so the call does nothing.
        if (page == null) {
            return;
        }
        CellAdapter children = page.getChildrenLayout();
        for (int i = 0; i < children.getChildCount(); i++) {
            Object tag = children.getChildAt(i).getTag();
            // Folders go through deleteFolderFromDatabase and removeFolder; widgets also release
            // their host id before their row is deleted.
            if (tag instanceof BaseFolderItem) {
                LauncherModel.deleteFolderFromDatabase(launcher, (BaseFolderItem) tag);
                launcher.removeFolder((BaseFolderItem) tag);
            } else if (tag instanceof ItemInfo2) {
                if (tag instanceof LauncherAppWidgetInfo) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(
                            ((LauncherAppWidgetInfo) tag).appWidgetId);
                }
                LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo2) tag);
            }
        }
        // Removing the page shifts every later page down by one, so their items' stored screens
        // are rewritten below.
        removeViewAt(screen);
        for (int i = screen; i < getChildCount(); i++) {
            movePageItems((CellLayout) getChildAt(i), i);
        }
        // Keeps the current page in range: when the last of 4 pages (3) is removed, the current
        // page becomes 2.
        setCurrentPage(Math.min(mCurrentPage, getChildCount() - 1));
        onScreensChanged();
    }

    /**
     * Puts the pages in a new order: the page at originId[i] goes to curId[i]; the items' rows
     * take their page's new number.
     */
    public void reorderScreens(int[] originId, int[] curId) {
        View[] pages = new View[getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getChildAt(i);
        }
        // The clone keeps every page not named in originId at its own index; with 3 pages,
        // originId {0,2} and curId {2,0} give the order p2, p1, p0.
        View[] ordered = pages.clone();
        for (int i = 0; i < originId.length; i++) {
            ordered[curId[i]] = pages[originId[i]];
        }
        // All pages are detached and added back in the new order, and each item's row takes the
        // new index.
        removeAllViews();
        for (int i = 0; i < ordered.length; i++) {
            addView(ordered[i]);
            movePageItems((CellLayout) ordered[i], i);
        }
        // Applies the current index again against the new order; the page shown there may now be a
        // different one.
        setCurrentPage(mCurrentPage);
        onScreensChanged();
    }

    /** The items of a page that now stands at the given place take it as their screen. */
    private void movePageItems(CellLayout page, int screen) {
        CellAdapter children = page.getChildrenLayout();
        for (int i = 0; i < children.getChildCount(); i++) {
            Object tag = children.getChildAt(i).getTag();
            // Only items whose stored screen differs are written, so pages that did not move cost
            // no database writes.
            if (tag instanceof ItemInfo2 && ((ItemInfo2) tag).screen != screen) {
                ItemInfo2 item = (ItemInfo2) tag;
                LauncherModel.moveItemInDatabase(launcher, item, -100L, screen, item.cellX,
                        item.cellY);
            }
        }
    }

    /** How long the pages take to shrink into the edit mode or grow out of it. */
    static final int EDIT_MODE_DURATION = 250;

    /** The pages shrink into the edit mode, or grow back out of it, over EDIT_MODE_DURATION. */
    private void animatePageScale(float scale) {
        // A running animation is cancelled, so a quick enter and exit never has two updaters
        // fighting over the scale.
        if (pageScaleAnimation != null) {
            pageScaleAnimation.cancel();
        }
        // The animator runs a fraction from 0 to 1, and the updaters turn that fraction into page
        // scales over EDIT_MODE_DURATION.
        pageScaleAnimation = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(EDIT_MODE_DURATION);
        // A target below 1 shrinks the pages; otherwise they grow from page 0's current scale, so
        // a grow that interrupts a shrink starts where the shrink stopped; this needs at least one
        // page.
        pageScaleAnimation.addUpdateListener(scale < 1f ? new ShrinkAnimationUpdater(this,
                getChildCount(), 0f) : new ExpandAnimationUpdater(this, getChildCount(),
                getChildAt(0).getScaleX(), 0f, 1f));
        pageScaleAnimation.start();
    }

    /** The view of the launcher item with the id on a page, in the dock or in a folder there; null when none shows it. */
    public View findViewByItemId(long id) {
        java.util.ArrayList<CellLayout> layouts = new java.util.ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        layouts.add(launcher.getHotseat().getLayout());
        for (CellLayout layout : layouts) {
            CellAdapter children = layout.getChildrenLayout();
            for (int i = 0; i < children.getChildCount(); i++) {
                View child = children.getChildAt(i);
                // For a folder icon, the folder's own item views are searched instead of the icon,
                // so a match returns the view inside the folder.
                java.util.List<View> views = child instanceof FolderIcon
                        ? ((FolderIcon) child).folder.getItemsInReadingOrder()
                        : java.util.Collections.singletonList(child);
                for (View view : views) {
                    if (view.getTag() instanceof ItemInfo2 && ((ItemInfo2) view.getTag()).id == id) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /** The pages' shrink into the edit mode or growth out of it, while it runs. */
    private ValueAnimator pageScaleAnimation;
}
