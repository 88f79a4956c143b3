/*
 * Holds one home-screen page as a grid of countX by countY cells. onMeasure spreads the free width
 * and height into gaps and passes the resulting cell metrics to the single CellAdapter child,
 * which holds and places the item views. onLayout then fills the content area with that child. The
 * occupied matrix records which cells are taken. Adds with markCells, removals, onDragChild
 * (frees) and onDropChild (retakes) keep it in step. Helpers find free or nearest cells and slide
 * children to new cells, and dispatchDraw paints folder-accept rings over cells after the items.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page of the home screen: a grid of countX by countY cells. The item views live in its single
 * child, the CellAdapter, which places each one by its LayoutParams' cell.
 */
public class CellLayout extends ViewGroup {
    /**
     * Cell size in pixels, read from resources. widthGap, heightGap and halfGap below are
     * rewritten by each onMeasure, but only when the grid and the content area are both non-empty;
     * otherwise they keep their last values.
     */
    protected int cellWidth;
    protected int cellHeight;
    protected int widthGap;
    protected int heightGap;
    /**
     * Half of widthGap, placed on each side of a cell, so one column step is cellWidth + 2 *
     * halfGap. This, not widthGap, is what gets passed as LayoutParams' widthGap.
     */
    protected int halfGap;
    protected int verticalGap;
    /**
     * Upper bound for heightGap; the constructor sets it to one cell height.
     */
    protected int maxVerticalGap;
    protected int horizontalChildMargin;
    protected int verticalRowMargin;
    protected int visibleCount;
    protected int countX = 4;
    protected int countY = 4;
    /**
     * cellAdapter and adapter refer to the same object, made once by createAdapter; it is the only
     * direct child of this layout.
     */
    protected final CellAdapter cellAdapter;
    protected final CellAdapter adapter;
    protected final DragOutlineFader[] pendingAnimators = new DragOutlineFader[] {
            new DragOutlineFader(this), new DragOutlineFader(this) };
    /**
     * Selects which of the two pendingAnimators onFolderHover fades out.
     */
    protected int animatorIndex;
    /**
     * Running move animators, keyed by the params they move; prepareRelayout cancels and empties
     * them.
     */
    protected final HashMap<LayoutParams, ObjectAnimator> layoutAnimations =
            new HashMap<LayoutParams, ObjectAnimator>();
    private final ArrayList<FolderPreviewAnimator> folderPreviews =
            new ArrayList<FolderPreviewAnimator>();
    /**
     * Indexed column first, occupied[x][y], sized countX by countY. setGridSize and
     * removeAllViewsInLayout replace it with an all-false array.
     */
    private boolean[][] occupied = new boolean[countX][countY];
    private BubbleTextView pressedOrFocusedIcon;
    /**
     * Page index, copied into the record getCellInfo returns.
     */
    int screen;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cellWidth = getResources().getDimensionPixelSize(R.dimen.cell_width);
        cellHeight = getResources().getDimensionPixelSize(R.dimen.cell_height);
        maxVerticalGap = cellHeight;
        horizontalChildMargin = cellWidth;
        verticalRowMargin = cellHeight;
        // createAdapter runs inside this constructor, before a subclass's own field initializers,
        // so an override must not rely on that subclass's fields.
        cellAdapter = createAdapter(context);
        adapter = cellAdapter;
        addView(cellAdapter);
    }

    protected CellAdapter createAdapter(Context context) {
        return new CellAdapter(context);
    }

    /**
     * Swaps in an empty matrix of the new size, so earlier marks are dropped. Children already
     * added keep their cells but are not re-marked.
     */
    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        occupied = new boolean[x][y];
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public CellAdapter getChildrenLayout() {
        return cellAdapter;
    }

    /**
     * The item view whose cell span covers (x, y), or null.
     */
    public View getChildAt(int x, int y) {
        // Linear scan, so with overlapping spans the first child wins. Spans are half-open: cellX
        // 1 with cellHSpan 2 covers x 1 and 2, not 3.
        for (int i = 0; i < cellAdapter.getChildCount(); i++) {
            View child = cellAdapter.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y
                    && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * Adds an item view at its LayoutParams' cell; false when the cell is outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        return prepareChildForAdd(child, index, childId, params, markCells);
    }

    /**
     * Puts the child into the children holder at its cell; subclasses adjust the child first. A
     * negative span means the whole grid in that direction.
     */
    public boolean prepareChildForAdd(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        // Only the origin cell is checked: on a 4-column grid cellX 4 or -1 is rejected, but a
        // span may still run past the edge; markCells clips it.
        if (params.cellX < 0 || params.cellX > countX - 1 || params.cellY < 0
                || params.cellY > countY - 1) {
            return false;
        }
        // For example, cellHSpan -1 on a 4-column grid becomes 4.
        if (params.cellHSpan < 0) {
            params.cellHSpan = countX;
        }
        if (params.cellVSpan < 0) {
            params.cellVSpan = countY;
        }
        child.setId(childId);
        cellAdapter.addView(child, index, params);
        // With markCells false the cells still read as free to isOccupied(x, y), though
        // findCellForSpan, which looks at the views, sees the child.
        if (markCells) {
            markCellsAsOccupiedForView(child);
        }
        return true;
    }

    /**
     * Marks the cells a child's span covers as taken.
     */
    public void markCellsAsOccupiedForView(View child) {
        markCells(child, true);
    }

    public void markCellsAsUnoccupiedForView(View child) {
        markCells(child, false);
    }

    /**
     * Skips null views and views with foreign params. Columns past occupied.length and rows past a
     * column's length are clipped; a negative column fails the inner loop test and is skipped;
     * negative rows are skipped one by one. For example, cellX 3 with span 2 on 4 columns marks
     * only column 3.
     */
    private void markCells(View child, boolean value) {
        if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < occupied.length; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && x >= 0 && y < occupied[x].length; y++) {
                if (y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Reads the marks, not the views; any cell outside the grid reads as free.
        return x >= 0 && y >= 0 && x < occupied.length && y < occupied[x].length && occupied[x][y];
    }

    @Override
    public void removeView(View view) {
        // Item views live in cellAdapter, so their cells are unmarked before they leave it. Any
        // other view, such as the adapter itself, goes to ViewGroup.
        if (view.getParent() == cellAdapter) {
            markCellsAsUnoccupiedForView(view);
            cellAdapter.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeViewInLayout(View view) {
        if (view.getParent() == cellAdapter) {
            markCellsAsUnoccupiedForView(view);
            cellAdapter.removeViewInLayout(view);
        } else {
            super.removeViewInLayout(view);
        }
    }

    @Override
    public void removeAllViewsInLayout() {
        // Clears all marks at once with a fresh array instead of unmarking each child.
        occupied = new boolean[countX][countY];
        cellAdapter.removeAllViewsInLayout();
    }

    /**
     * Where the top-left corner of a cell is, in this layout's pixels.
     */
    void cellToPoint(int cellX, int cellY, int[] xy) {
        // With padding 0, cellWidth 100 and halfGap 10, cellX 2 gives 2 * 120 + 10 = 250. Rows
        // start flush with no gap above: cellY 2 with cellHeight 100 and heightGap 20 gives 240.
        xy[0] = getPaddingLeft() + cellX * (cellWidth + 2 * halfGap) + halfGap;
        xy[1] = getPaddingTop() + cellY * (cellHeight + heightGap);
    }

    /**
     * The page this layout is, as a cell-info record.
     */
    CellInfo getCellInfo() {
        CellInfo info = new CellInfo();
        info.screen = screen;
        return info;
    }

    /**
     * A dragged child was dropped back here: it counts as placed again.
     */
    public void onDropChild(View child) {
        if (child != null) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Locking back to the grid makes setupPosition rebuild the frame from cellX and cellY
            // again, instead of keeping free x and y.
            lp.isLockedToGrid = true;
            markCellsAsOccupiedForView(child);
            child.requestLayout();
        }
    }

    /**
     * Ends a drop: the child shows again where the layout puts it.
     */
    static void finishDropChild(View child) {
        if (child != null) {
            child.setVisibility(VISIBLE);
            child.requestLayout();
        }
    }

    /**
     * Redraws every item icon, after a theme or icon change.
     */
    public void refreshIcons() {
        for (int i = 0; i < cellAdapter.getChildCount(); i++) {
            cellAdapter.getChildAt(i).invalidate();
        }
    }

    /**
     * Stops running moves, so the children can be laid out afresh.
     */
    public void prepareRelayout() {
        // Iterates over a copy, so a cancel callback that touches layoutAnimations cannot disturb
        // the loop.
        for (ObjectAnimator animator : new ArrayList<ObjectAnimator>(layoutAnimations.values())) {
            animator.cancel();
        }
        layoutAnimations.clear();
    }

    /**
     * A drag hovers over a folder here: the drag outline fades out.
     */
    public void onFolderHover() {
        pendingAnimators[animatorIndex].animateOut();
    }

    void showFolderPreview(FolderPreviewAnimator preview) {
        folderPreviews.add(preview);
    }

    void refreshFolderPreview() {
        invalidate();
    }

    void setPressedOrFocusedIcon(BubbleTextView icon) {
        pressedOrFocusedIcon = icon;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // Guards the divisions below and keeps the previous gaps when the grid or the area is
        // empty.
        if (countX > 0 && countY > 0 && contentWidth > 0 && contentHeight > 0) {
            // The spare width is shared per column: 480 px of content with 4 columns of 100 gives
            // (480 - 400) / 4 = 20, halfGap 10, so four 120 px steps fill the width. Content
            // narrower than the cells gives 0.
            widthGap = Math.max(0, (contentWidth - countX * cellWidth) / countX);
            // The spare height is shared between rows only: 500 px with 4 rows of 100 gives (500 -
            // 400) / 3 = 33 by integer division, capped at maxVerticalGap. A single row gets 0,
            // which also avoids dividing by zero.
            heightGap = countY > 1 ? Math.max(0,
                    Math.min(maxVerticalGap, (contentHeight - countY * cellHeight) / (countY - 1))) : 0;
            halfGap = widthGap / 2;
            cellAdapter.setCellMetrics(cellWidth, cellHeight, halfGap, heightGap);
        }
        // The adapter is forced to exactly the content area, so it covers the whole grid whatever
        // it would ask for.
        cellAdapter.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each direct child (the adapter) goes at the padding origin with its measured size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /**
     * Where an item sits: its cell and span, and the pixel frame setup() derives from them.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * cellX and cellY are the origin cell; the spans count cells. x and y are pixel offsets,
         * set by setupPosition while isLockedToGrid is true, or else left to setX and setY.
         */
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int x;
        public int y;
        public int pixelX;
        public int order;
        public boolean pinned;
        public boolean isLockedToGrid = true;
        public boolean isRtl;
        public int rtlIndex;
        public int normalIndex;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT is only a start; setupPosition overwrites width and height while the
            // item is locked to the grid. normalIndex starts equal to cellY.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
            this.normalIndex = cellY;
        }

        public LayoutParams() {
            this(0, 0, 1, 1);
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        /**
         * Computes the frame; a pinned item also records its left edge in pixelX, the position a
         * move animation starts from or goes to.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            setupPosition(cellWidth, cellHeight, widthGap, heightGap);
            if (pinned) {
                pixelX = x;
            }
        }

        /**
         * Grid frame: cellX cells of (cell + 2 half gaps) in, cellY rows of (cell + gap) down.
         */
        public void setupPosition(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            // widthGap here is the half gap: with halfGap 10, cellWidth 100 and no margins, span 2
            // gives width 200 + 2 * 10 = 220, and cellX 1 gives x = 3 * 10 + 100 = 130, matching
            // cellToPoint. When unlocked, nothing changes.
            if (isLockedToGrid) {
                width = cellHSpan * cellWidth + (cellHSpan - 1) * 2 * widthGap - leftMargin
                        - rightMargin;
                height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin
                        - bottomMargin;
                x = (cellX * 2 + 1) * widthGap + cellX * cellWidth + leftMargin;
                y = cellY * (cellHeight + heightGap) + topMargin;
            }
        }
    }

    // ---- members for menu ----
    private float backgroundAlpha = 1f;
    private float glassAlpha = 1f;

    /**
     * Sets the page background's alpha (0 to 1) without asking for a redraw.
     */
    public void setBackgroundAlphaNoDraw(float alpha) {
        // Clamped, then scaled to 0 to 255 with truncation: 1.4 gives 255, 0.5 gives 127. It sets
        // the same background alpha as setGlassAlpha, so whichever is called last wins.
        backgroundAlpha = Math.max(0f, Math.min(1f, alpha));
        if (getBackground() != null) {
            getBackground().setAlpha((int) (backgroundAlpha * 255));
        }
    }

    /**
     * Sets the alpha of the items on the page.
     */
    public void setChildrenAlpha(float alpha) {
        // Fades the adapter as a whole, so every item changes together.
        cellAdapter.setAlpha(alpha);
    }

    /**
     * Sets how strongly the glass (the page background outside the normal state) shows; the sign
     * of a scroll offset is ignored.
     */
    public void setGlassAlpha(float alpha) {
        // The magnitude is clamped: -0.3 becomes 0.3, then 76.
        glassAlpha = Math.max(0f, Math.min(1f, Math.abs(alpha)));
        if (getBackground() != null) {
            getBackground().setAlpha((int) (glassAlpha * 255));
        }
    }

    // ---- members for folder ----
    /** Vertical scroll of the content (a folder's grid scrolls); added to touch y. */
    public int scrollOffsetY;

    /** The folder this grid belongs to, or null for a desktop page. */
    Folder folder;

    /** Folder-accept rings being drawn over cells. */
    private final java.util.ArrayList<FolderPreviewAnimator> previewAnimators =
            new java.util.ArrayList<FolderPreviewAnimator>();

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /** Removes every item view; the CellAdapter itself stays. */
    @Override
    public void removeAllViews() {
        // The occupied marks are not cleared here, unlike in removeAllViewsInLayout.
        cellAdapter.removeAllViews();
    }

    /** Width of the grid with its gaps and padding. */
    public int getDesiredWidth() {
        // 4 columns of (100 + 2 * 10) give 480 plus padding, the same width that yields those gaps
        // in onMeasure.
        return getPaddingLeft() + getPaddingRight() + countX * (cellWidth + 2 * halfGap);
    }

    /** Height of the grid with its gaps and padding. */
    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + getRowsHeight(countY);
    }

    /** Height of the given number of rows with the gaps between them. */
    public int getRowsHeight(int rows) {
        // 4 rows of 100 with gaps of 20 give 460; zero or fewer rows give 0.
        return rows <= 0 ? 0 : rows * cellHeight + (rows - 1) * heightGap;
    }

    /** Top of a row, in this layout's coordinates. */
    public int getRowOffset(int row) {
        // Uses the same row step as cellToPoint's y.
        return getPaddingTop() + row * (cellHeight + heightGap);
    }

    private boolean isOccupied(int x, int y, View ignore) {
        // Looks at the views themselves, not the occupied marks; ignore lets a caller treat one
        // view's own cells as free.
        View child = getChildAt(x, y);
        return child != null && child != ignore;
    }

    /**
     * Finds the first free area of spanX by spanY cells, row by row; false when none is left.
     */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // Rows top to bottom, then columns left to right; the loop bounds keep the area inside the
        // grid. A 2-wide span on 4 columns tries x 0 to 2, and a span larger than the grid finds
        // nothing.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                // Both inner loops stop at the first taken cell.
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !isOccupied(i, j, null);
                    }
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The first free cell in reading order; false (and -1, -1) when the grid is full. */
    public boolean findNextVacantCell(int[] cell) {
        if (findCellForSpan(cell, 1, 1)) {
            return true;
        }
        cell[0] = -1;
        cell[1] = -1;
        return false;
    }

    /**
     * The cell whose spanX by spanY area has its centre nearest to the pixel (x, y) (y taken in
     * the scrolled content).
     */
    public int[] findNearestArea(int x, int y, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        // Shifts y into content coordinates, so a scrolled folder grid maps a touch to the cell
        // under it.
        y += scrollOffsetY;
        double best = Double.MAX_VALUE;
        // The result stays -1, -1 when the span fits nowhere on the grid.
        result[0] = -1;
        result[1] = -1;
        int stepX = cellWidth + 2 * halfGap;
        int stepY = cellHeight + heightGap;
        for (int cy = 0; cy + spanY <= countY; cy++) {
            for (int cx = 0; cx + spanX <= countX; cx++) {
                // With cellWidth 100 and halfGap 10, cx 1 with spanX 1 gives centre 120 + 60 =
                // 180, the middle of the cell cellToPoint puts at 130. The y centre drops the
                // trailing gap the same way: cy 1 with cellHeight 100 and heightGap 20 gives 120 +
                // 50 = 170.
                double centerX = getPaddingLeft() + cx * stepX + (spanX * stepX) / 2.0;
                double centerY = getPaddingTop() + cy * stepY + (spanY * stepY - heightGap) / 2.0;
                double d = Math.hypot(x - centerX, y - centerY);
                // The strict comparison keeps the earliest cell in reading order on a tie.
                if (d < best) {
                    best = d;
                    result[0] = cx;
                    result[1] = cy;
                }
            }
        }
        return result;
    }

    /**
     * Moves an item view to another cell, sliding it there over duration ms when animate is set;
     * permanent also moves the item's own cell. False when the view is not in this layout or the
     * cell is outside the grid.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration,
            boolean animate, boolean permanent) {
        if (child == null || child.getParent() != cellAdapter || cellX < 0 || cellY < 0
                || cellX >= countX || cellY >= countY) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The old position must be read before the params change, because it is the start of the
        // slide.
        int oldLeft = child.getLeft();
        int oldTop = child.getTop();
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (permanent && child.getTag() instanceof ItemInfo2) {
            ItemInfo2 info = (ItemInfo2) child.getTag();
            info.cellX = cellX;
            info.cellY = cellY;
        }
        // Passes halfGap as the width gap, the same spacing cellToPoint and onMeasure use.
        lp.setup(cellWidth, cellHeight, halfGap, heightGap);
        // For a pinned item, setup has just copied x into pixelX.
        int newLeft = lp.pinned ? lp.pixelX : lp.x;
        // A child with width 0 has not been laid out, so it has no old place to slide from and
        // just jumps.
        if (animate && duration > 0 && child.getWidth() > 0) {
            // The offset places the view back where it was; the animation then eases the offset to
            // 0 at the new cell.
            child.setTranslationX(oldLeft - newLeft);
            child.setTranslationY(oldTop - lp.y);
            child.animate().translationX(0).translationY(0).setDuration(duration);
        }
        // Occupancy marks are not updated here; the caller owns unmarking and marking.
        cellAdapter.requestLayout();
        return true;
    }

    /** Starts drawing a folder-accept ring over the animator's cell. */
    public void showFolderAccept(FolderPreviewAnimator animator) {
        // Keeps one entry per animator, so one ring is not drawn twice.
        if (!previewAnimators.contains(animator)) {
            previewAnimators.add(animator);
        }
        // ViewGroups skip their own drawing by default; this turns it on.
        setWillNotDraw(false);
        invalidate();
    }

    /** The ring's close animation is over: stop drawing it. */
    public void setPreviewAnimator(FolderPreviewAnimator animator) {
        previewAnimators.remove(animator);
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // The rings are drawn after the children, so they sit on top of the icons.
        super.dispatchDraw(canvas);
        android.graphics.drawable.Drawable ring = FolderPreviewAnimator.defaultDrawable;
        if (ring == null) {
            return;
        }
        for (int i = 0; i < previewAnimators.size(); i++) {
            FolderPreviewAnimator a = previewAnimators.get(i);
            // The ring is a square of side scale, truncated, centred on the cell. offsetX 1 with
            // cellWidth 100 and halfGap 10 centres it 120 + 10 + 50 = 180 px past the padding.
            int size = (int) a.scale;
            int centerX = getPaddingLeft() + a.offsetX * (cellWidth + 2 * halfGap) + halfGap
                    + cellWidth / 2;
            int centerY = getPaddingTop() + a.offsetY * (cellHeight + heightGap) + cellHeight / 2;
            ring.setBounds(centerX - size / 2, centerY - size / 2, centerX + size / 2,
                    centerY + size / 2);
            ring.draw(canvas);
        }
    }

    /** Set by a tap on the add page: a screen is being added. */
    static boolean screenAddRequested;
    /** Drawn behind the page's items when set (the add page's background). */
    protected android.graphics.drawable.Drawable backgroundDrawable;
    /** Drawn over the page when set. */
    protected android.graphics.drawable.Drawable overlayDrawable;
    protected final android.graphics.Paint paint = new android.graphics.Paint();

    /** Hook for a page that reacts to taps of its own (the add page). */
    public void initClickListener() {
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so both drawables lie under the items, with
        // the overlay above the background.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            overlayDrawable.draw(canvas);
        }
    }

    /** The cell size and the fixed gaps a subclass set; a negative gap spreads the free space. */
    protected int originalCellWidth;
    protected int originalCellHeight;
    protected int originalWidthGap;
    protected int originalHeightGap;
    /** The largest spread gap. */
    protected int maxGap;
    /** Where the icon sits in a cell, for centring a drop on it. */
    protected int iconTop;
    protected int iconHeight;
    protected int centerOffsetY;

    /** A child is picked up: its cell counts as free while it is dragged. */
    public void onDragChild(View child) {
        // Freed cells let the item be dropped back onto its own place; onDropChild marks them
        // again.
        markCellsAsUnoccupiedForView(child);
    }
}
