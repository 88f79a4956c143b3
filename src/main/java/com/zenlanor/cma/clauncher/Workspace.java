package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.Bitmap;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The desktop: a paged row of CellLayouts, one per screen, holding the favorites of container -100.
 */
public class Workspace extends SmoothPagedView {
    /**
     * How small the pages get in edit mode.
     */
    static final float shrinkScale = 0.8f;

    Launcher launcher;
    private Bitmap dragOutline;
    private boolean editMode;
    private DragController dragController;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        child.setHapticFeedbackEnabled(false);
    }

    /**
     * The favorites item type an item is stored as: every folder is type 2, whatever list it came
     * from.
     */
    int resolveItemType(ItemInfo2 info) {
        return info instanceof BaseFolderItem ? 2 : info.itemType;
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    public CellLayout getCurrentLayout() {
        return (CellLayout) getChildAt(mCurrentPage);
    }

    /**
     * Empties every page, keeping the first.
     */
    void clearItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            page.getChildrenLayout().removeAllViews();
            if (i > 0) {
                removeViewAt(i);
            }
        }
        if (getChildCount() == 0) {
            addScreen();
        }
    }

    CellLayout addScreen() {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
        page.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
        addView(page);
        return page;
    }

    /**
     * Puts an item view on the given screen's cell, adding pages up to that screen.
     */
    void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        if (screen < 0) {
            return;
        }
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
        if (child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(child.getWidth(),
                child.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        child.draw(new android.graphics.Canvas(b));
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(child, loc);
        dragController.startDrag(b, loc[0], loc[1], source, child.getTag(), null, null);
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
        refreshLayout((CellLayout) getChildAt(page - 1));
        refreshLayout((CellLayout) getChildAt(page + 1));
    }

    // ---- members for drawer2 ----
    /** The desktop has no trailing "add screen" page yet, so every page counts as a screen. */
    boolean hasExtraPage() {
        return false;
    }

    // ---- members for i6 ----
    /** A touch above the open control centre was seen; the next one closes the panel. */
    public static boolean menuTouched;

    /** Draws the pages with the user's transition effect while they move; null before a move. */
    private PageTransformer transformer;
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
        int effect = java.util.Arrays.asList(keys).indexOf(key);
        if (effect == 0) {
            transformer.childCount = keys.length;
            effect = transformer.pickRandomChild();
        }
        transformer.setIndex(effect);
        pagesMoving = true;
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
                transformer.resetCellAlpha(getChildAt(i));
            }
        }
        invalidate();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, android.view.animation.Transformation t) {
        int index = indexOfChild(child);
        if (!pagesMoving || transformer == null || !(child instanceof CellLayout) || index < 0) {
            return false;
        }
        android.graphics.Matrix matrix = transformer.getTransformMatrix(transformer.getIndex(), index);
        if (matrix == null) {
            return false;
        }
        t.clear();
        t.setTransformationType(android.view.animation.Transformation.TYPE_MATRIX);
        t.getMatrix().set(matrix);
        return true;
    }
}
