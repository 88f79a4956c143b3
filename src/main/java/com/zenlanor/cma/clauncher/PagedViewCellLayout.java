/*
 * Lays out a fixed grid of app cells for one page of a paged app list, putting every item into a
 * single inner PagedViewCellLayoutChildren that fills the padded area. Measuring derives the
 * column and row gaps from the available space unless setGap fixed them, and pushes them to the
 * inner layout; LayoutParams.setup turns cell coordinates into pixel frames from those values. A
 * touch-down tags the view with the cell under the finger, while onDraw paints a pressed-icon
 * highlight and folder preview rings beneath the children. Cell-to-pixel mapping, hit testing and
 * nearest-cell search all use the same cell size, gap and padding fields, so these must stay
 * consistent with the inner layout.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple container for a PagedViewCellLayoutChildren.
 */
public class PagedViewCellLayout extends ViewGroup implements
        PageProvider, IconRefreshListener {

    /**
     * Icon whose pressed or focused background bitmap onDraw paints behind it; null draws nothing.
     */
    private PagedViewIcon pressedOrFocusedIcon;

    /**
     * Set only by setCellPadding and used as the content inset in measuring, cell-to-pixel mapping
     * and hit testing.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * One running position animator per child's LayoutParams, so a new move of the same child
     * cancels the previous one first.
     */
    HashMap<LayoutParams, ObjectAnimator> layoutAnimators =
            new HashMap<LayoutParams, ObjectAnimator>();

    private boolean isDragOverlapping = false;

    private final Point touchPoint = new Point();
    /**
     * Reset to -1,-1 by clearDragState.
     */
    private final int[] tempLocation = new int[2];

    private boolean isDragging = false;

    private int pendingIndex = 0;

    private final CellInfo touchTagInfo = new CellInfo();
    private final Rect hitRect = new Rect();
    /**
     * Written by distanceToCell and read by offsetFromFirstCellX, so the latter measures from
     * whichever cell was passed last.
     */
    private final int[] cellOffset = new int[2];
    private final int[] tempCell = new int[2];
    /**
     * Scratch array for onDraw's per-ring cell origin, reused so the draw loop allocates nothing.
     */
    int[] tempPosition = new int[2];

    /**
     * Folder preview rings painted by onDraw, kept free of duplicates by addDrawable.
     */
    private ArrayList<FolderPreviewAnimator> drawables = new ArrayList<FolderPreviewAnimator>();

    protected PagedViewCellLayoutChildren childrenLayout;

    // These are all initialized in the constructor
    private int cellWidth;
    /**
     * The spacing values equal the cell size and are what measuring subtracts before sharing the
     * free space into gaps.
     */
    private int cellWidthSpacing;
    private int cellHeight;
    private int cellHeightSpacing;
    private int cellCountX;
    private int cellCountY;
    /**
     * -1 means not yet computed; onMeasure replaces them, and the size helpers that can run
     * earlier clamp them with Math.max(0, gap).
     */
    private int heightGap;
    private int widthGap;
    /**
     * Non-negative only after setGap; when both are set, onMeasure uses them instead of deriving
     * gaps.
     */
    private int maxHeightGap;
    private int maxWidthGap;
    /**
     * Upper bound on a derived gap, so a large free space does not spread the cells far apart.
     */
    private int maxGap;

    private int textHeight;
    /**
     * Vertical offset of the icon inside a cell; together with half of textHeight it gives a
     * cell's visual centre.
     */
    private int iconTopOffset;

    public PagedViewCellLayout(Context context) {
        this(context, null);
    }

    public PagedViewCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setAlwaysDrawnWithCacheEnabled(false);

        Resources resources = context.getResources();
        cellWidth = cellWidthSpacing = resources.getDimensionPixelSize(R.dimen.apps_customize_cell_width);
        cellHeight = cellHeightSpacing = resources.getDimensionPixelSize(R.dimen.apps_customize_cell_height);

        // Column and row counts start from the model and can later be changed by setCellCount or
        // setupDesiredSize.
        cellCountX = LauncherModel.getCellCountX();
        cellCountY = LauncherModel.getCellCountY();


        heightGap = -1;
        widthGap = -1;
        maxHeightGap = -1;
        maxWidthGap = -1;
        maxGap = resources.getDimensionPixelSize(R.dimen.apps_customize_max_gap);


        textHeight = resources
                .getDimensionPixelSize(R.dimen.app_icon_size);
        iconTopOffset = resources.getDimensionPixelSize(R.dimen.app_icon_top_offset);

        // The only child of this view; items are added to it, not to this view.
        childrenLayout = new PagedViewCellLayoutChildren(context);
        childrenLayout.setCellDimensions(cellWidth, cellHeight);
        childrenLayout.setGap(widthGap, heightGap);
        addView(childrenLayout);

        // Needed because a ViewGroup skips onDraw by default, and this view paints highlights and
        // folder rings.
        setWillNotDraw(false);
    }

    public int getCellWidth() {
        return  cellWidth;
    }

    public int getCellHeight() {
        return  cellHeight;
    }

    @Override
    public void setAlpha(float alpha) {
        // Only the inner layout fades; this view's own alpha, and so its highlight and rings, stay
        // unchanged.
        ViewHelper.setAlpha(childrenLayout, alpha);
    }

    final void enableHardwareLayers() {
        PagedViewCellLayoutChildren layout = childrenLayout;
        // Hardware layers are skipped when the platform release string is exactly 4.0.4 or when
        // DeviceUtils reports that layer types cannot be set; refresh turns the layer off again.
        if(!"4.0.4".equals(Build.VERSION.RELEASE))
        if(DeviceUtils.canSetLayerType())
        layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    boolean getIsDragOverlapping() {
        return isDragOverlapping;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Cancel long press for all children
        final int count = getChildCount();
        // The loop covers this view's own children, which here is the inner layout.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.cancelLongPress();
        }
    }

    public final float distanceToCell(float x, float y, int[] cell) {
        // Euclidean distance from the point to the icon centre of the cell; e.g. 30 to the right
        // and 40 below gives 50.
        cellToPoint(cell[0], cell[1], cellOffset);
        return (float) Math.sqrt(Math.pow(x - (cellOffset[0]), 2) + Math.pow(y - (cellOffset[1]), 2));
    }

    public final float offsetFromFirstCellX(float x) {
        return x - cellOffset[0];
    }

    public View getFirstChild() {
        return childrenLayout.getChildAtCell(0, 0);
    }

    public View getLastChild() {
        int[] lastCell = new int[2];
        getNextEmptyCell(lastCell);
        return childrenLayout.getChildAtCell(lastCell[0], lastCell[1]);
    }

    /**
     * Treats the page as filled in row-major order by child count: with 4 columns, 6 children give
     * (2,1), 4 children give (0,1) and none gives (0,0); a full page yields the last cell.
     */
    public final void getNextEmptyCell(int[] tmpCell) {
        int childCount = getPageChildCount();
        if (childCount >= cellCountX * cellCountY) {
            tmpCell[0] = cellCountX - 1;
            tmpCell[1] = cellCountY - 1;
        } else {
            int currentX = (childCount % cellCountX == 0 ? cellCountX - 1
                    : childCount % cellCountX - 1);
            int currentY = (childCount % cellCountX == 0 ? (childCount / cellCountX) - 1
                    : (childCount / cellCountX));

            tmpCell[0] = currentX + 1 >= cellCountX ? 0 : currentX + 1;
            tmpCell[1] = currentX + 1 >= cellCountX ? currentY + 1 : currentY;
        }
    }

    public final boolean isFull() {
        int childCount = getPageChildCount();
        return childCount == cellCountX * cellCountY;
    }

    public static void resetCellPosition(int[] outXY) {
        outXY[0] = 0;
        outXY[1] = 0;
    }

    public int getMaxCount() {
        return cellCountX * cellCountY;
    }

    /**
     * Maps a zero-based position to row-major cell coordinates on the page; with 4 columns and 20
     * cells, index 5 gives (1,1) and 6 gives (2,1).
     */
    public final void getCellForIndex(int currentIndex, int[] outXY) {
        int maxCount = getMaxCount();
        // A multiple of the page size maps to the last cell of the page
        int index = currentIndex % maxCount != 0 ? currentIndex % maxCount : maxCount;
        int currentX = (index % cellCountX == 0 ? cellCountX - 1 : index % cellCountX - 1);
        int currentY = (index % cellCountX == 0 ? (index / cellCountX) - 1
                : (index / cellCountX));

        outXY[0] = currentX + 1 >= cellCountX ? 0 : currentX + 1;
        outXY[1] = currentX + 1 >= cellCountX ? currentY + 1 : currentY;
    }

    public final boolean addChildAt(View child, int index, LayoutParams params) {
        // A cell outside the grid is rejected and the view is not added.
        if (params.cellX < 0 || params.cellX > cellCountX - 1 || params.cellY < 0
                || params.cellY > cellCountY - 1) {
            return false;
        }
        // A negative span stretches the item across the whole grid in that direction.
        if (params.cellHSpan < 0) {
            params.cellHSpan = cellCountX;
        }
        if (params.cellVSpan < 0) {
            params.cellVSpan = cellCountY;
        }
        // The page position becomes the view id, and the view is appended after the existing
        // children.
        child.setId(index);
        childrenLayout.addView(child, -1, params);
        return true;
    }

    @Override
    public final void refresh() {
        PagedViewCellLayoutChildren layout = childrenLayout;
        // Clears the page and drops the hardware layer that enableHardwareLayers may have set.
        layout.removeAllViews();
        if(DeviceUtils.canSetLayerType())
        layout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public int getPageChildCount() {
        PagedViewCellLayoutChildren layout = childrenLayout;
        return layout.getChildCount();
    }

    public PagedViewCellLayoutChildren getChildrenLayout() {
        return childrenLayout;
    }

    public final View getChildOnPageAt(int index) {
        PagedViewCellLayoutChildren layout = childrenLayout;
        return layout.getChildAt(index);
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public int getCellCountY() {
        return cellCountY;
    }

    public final void setCellPadding(int left, int top, int right,
            int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;

        // The inner layout starts its cell frames at the left and top padding.
        childrenLayout.setContentOffset(left, top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Gaps and AT_MOST sizes are computed from the spec sizes, so both must carry a real
        // limit.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "CellLayout cannot have UNSPECIFIED dimensions");
        }

        int numWidthGaps = cellCountX - 1;
        int numHeightGaps = cellCountY - 1;
        int newWidthGap;
        int newHeightGap;
        // Gaps fixed by setGap win over derived ones; the inner layout already received them in
        // setGap.
        if (maxWidthGap >= 0 && maxHeightGap >= 0) {
            newWidthGap = widthGap = maxWidthGap;
            newHeightGap = heightGap = maxHeightGap;
        } else {
            int hSpace = widthSpecSize - paddingLeft - paddingRight;
            int vSpace = heightSpecSize - paddingTop - paddingBottom;
            // Free space is what remains after all cells and is spread over the gaps between them;
            // e.g. width 720, padding 20 on each side and 4 cells of 150 leave 80, so each of the
            // 3 gaps gets 26 unless maxGap is smaller.
            int hFreeSpace = hSpace - (cellCountX * cellWidthSpacing);
            int vFreeSpace = vSpace - (cellCountY * cellHeightSpacing);
            // A single column or row gets a gap of 0 instead of a division by zero.
            newWidthGap = widthGap = Math.min(maxGap, numWidthGaps > 0 ? (hFreeSpace / numWidthGaps) : 0);
            newHeightGap = heightGap = Math.min(maxGap,
                    numHeightGaps > 0 ? (vFreeSpace / numHeightGaps) : 0);
            childrenLayout.setGap(newWidthGap, newHeightGap);
        }

        // With AT_MOST the view shrinks to fit its padding, cells and gaps exactly; the height
        // uses the same formula whatever its own mode is.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = paddingLeft + paddingRight + (cellCountX * cellWidth) + ((cellCountX - 1) * newWidthGap);
            heightSpecSize = paddingTop + paddingBottom + (cellCountY * cellHeight) + ((cellCountY - 1) * newHeightGap);
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }

        // Every child is measured exactly to the area inside the padding.
        int childWidthSize = widthSpecSize - paddingLeft - paddingRight;
        int childHeightSize = heightSpecSize - paddingTop - paddingBottom;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                    MeasureSpec.EXACTLY);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
                    MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    int getContentWidth() {
        // Width of the cell block plus horizontal padding, usable before onMeasure has set the
        // gaps.
        return getWidthBeforeFirstLayout() + paddingLeft + paddingRight;
    }

    int getContentHeight() {
        // Clamping the gap keeps the initial -1 from shrinking the result; e.g. 5 rows of 150 with
        // gaps of 20 give 830.
        int contentHeight = (cellCountY > 0 ? (cellCountY * cellHeight) + (Math.max(0, heightGap) * (cellCountY - 1)) : 0);
        return contentHeight;
    }

    int getWidthBeforeFirstLayout() {
        return (cellCountX > 0 ? (cellCountX * cellWidth) + (Math.max(0, widthGap) * (cellCountX - 1)) : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets the full bounds; the padding is applied inside the inner layout
            // through setContentOffset.
            child.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so the event does not go on to the parent.
        return true;
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        final PagedViewCellLayoutChildren layout = childrenLayout;
        layout.setChildrenDrawingCacheEnabled(enabled);
    }

    public final void setCellCount(int xCount, int yCount) {
        // Gaps are not recomputed here; the requested layout does that in onMeasure unless setGap
        // fixed them.
        cellCountX = xCount;
        cellCountY = yCount;
        requestLayout();
    }

    public final void setGap(int widthGap, int heightGap) {
        // Setting both the maximum and the current gap makes onMeasure stop deriving gaps once
        // both are non-negative.
        this.maxWidthGap = this.widthGap = widthGap;
        this.maxHeightGap = this.heightGap = heightGap;
        PagedViewCellLayoutChildren layout = childrenLayout;
        layout.setGap(this.widthGap, this.heightGap);
    }

    public final void setupDesiredSize(int desiredWidthSpec, int desiredHeightSpec,
            int maxCountX, int maxCountY) {
        int hSpace = desiredWidthSpec - (paddingLeft + paddingRight);
        int vSpace = desiredHeightSpec - (paddingTop + paddingBottom);
        // Adding one gap to the space accounts for n cells having only n-1 gaps: 680 pixels with
        // 150-pixel cells and 20-pixel gaps give 700 / 170 = 4 columns.
        int desiredXCount = Math.max(1, (hSpace + widthGap) / (cellWidth + widthGap));
        // A count above 4 is reduced by one before the maxCountX cap, so 6 becomes 5.
        cellCountX = Math.min(maxCountX, desiredXCount > 4 ? desiredXCount - 1 : desiredXCount);
        cellCountY = Math.min(maxCountY, Math.max(1, (vSpace + heightGap) / (cellHeight + heightGap)));
        requestLayout();
    }

    public final int getGapForHeight(int desiredHeightSpec, int cellYCount) {
        // A negative row count asks for the derived row gap, computed as in onMeasure from the
        // current row count; any other value is returned unchanged.
        if (cellYCount < 0) {
            int vSpace = desiredHeightSpec - paddingTop - paddingBottom;
            int vFreeSpace = vSpace - (cellCountY * cellHeightSpacing);
            int numHeightGaps = cellCountY - 1;
            int cellYGap = Math.min(maxGap,
                    numHeightGaps > 0 ? (vFreeSpace / numHeightGaps) : 0);
            cellYCount = cellYGap;
        }
        return cellYCount;
    }

    /**
     * The height one cell row gets when the rows and their gaps share the given height.
     */
    public final int estimateCellHeight(int height, int heightGap) {
        int vSpace = height - paddingTop - paddingBottom;
        if (cellCountY <= 0) {
            return vSpace;
        }
        // The gaps between rows are removed before dividing: height 800, no padding, 5 rows and
        // gaps of 10 give (800 - 40) / 5 = 152.
        return (vSpace - Math.max(0, heightGap) * (cellCountY - 1)) / cellCountY;
    }

    public int getDesiredWidth() {
        // Padding plus the cell block; with one column the gap term is zero.
        return (paddingLeft + paddingRight + (cellCountX * cellWidth) + (Math
                .max((cellCountX - 1), 0) * widthGap));
    }

    public int getDesiredHeight() {
        return (paddingTop + paddingBottom + (cellCountY * cellHeight) + (Math
                .max((cellCountY - 1), 0) * heightGap));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so views added with other params are converted
        // through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
        // Icon loading is handed to the inner layout, which holds every item.
        getChildrenLayout().loadIcons(callback, options);
    }

     void setIsDragOverlapping(boolean isDragOverlapping) {
        // Redraws only when the value really changes.
        if (this.isDragOverlapping != isDragOverlapping) {
            this.isDragOverlapping = isDragOverlapping;
            invalidate();
        }
    }

     final void clearDragState() {
        if (isDragging) {
            isDragging = false;
        }
        tempLocation[0] = tempLocation[1] = -1;
    }

     final void markDragging() {
        isDragging = true;
    }

    /**
     * Scans every cell in row-major order and keeps the one whose icon centre is closest; because
     * of the <= test, a tie goes to the later cell. A grid with no cells gives -1,-1.
     */
    final void findNearestArea(int pixelX, int pixelY, int[] result) {
        double minDistance = Double.MAX_VALUE;
        int countX = cellCountX;
        int countY = cellCountY;
        double distance;

        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                cellToPoint(x, y, tempCell);
                double xDistance = Math.pow(tempCell[0] - pixelX, 2);
                double yDistance = Math.pow(tempCell[1] - pixelY, 2);
                distance = Math.sqrt(xDistance + yDistance);
                if (distance <= minDistance) {
                    minDistance = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        if (minDistance == Double.MAX_VALUE) {
            result[0] = result[1] = -1;
        }
    }

    private void cellToPoint(int cellX, int cellY, int[] result) {
        int left = paddingLeft;
        int top = paddingTop;

        // Horizontal cell centre and vertical icon centre: with padding 20, cells 150 wide, a gap
        // of 20 and cellX 2, x is 20 + 340 + 75 = 435.
        result[0] = left + (cellX * (cellWidth + widthGap)) + (cellWidth / 2);
        result[1] = top + (cellY * (cellHeight + heightGap)) + (textHeight / 2) + iconTopOffset;
    }

    public final View getChildOnCell(int cellX, int cellY) {
        PagedViewCellLayoutChildren layout = childrenLayout;
        return layout.getChildAtCell(cellX, cellY);
    }

    public final void addDrawable(FolderPreviewAnimator d) {
        // A ring already drawn is not added twice, so one removeDrawable takes it away.
        if (d != null && !drawables.contains(d)) {
            drawables.add(d);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight is drawn before the children, so it sits behind the icon and reaches past
        // it by the padding on each side; a recycled bitmap is skipped.
        if (pressedOrFocusedIcon != null) {
            final int pad = pressedOrFocusedIcon.getPressedOrFocusedBackgroundPadding();
            final Bitmap b = pressedOrFocusedIcon.getPressedOrFocusedBackground();
            if (b != null && !b.isRecycled()) {
                final int x = pressedOrFocusedIcon.getLeft() - pad;
                final int y = pressedOrFocusedIcon.getTop() - pad;
                canvas.drawBitmap(b, x, y, null);
            }
        }
        for (int i = 0; i < drawables.size(); i++) {
            FolderPreviewAnimator simpleDrawable = drawables.get(i);

            // Folder previews are centred on the same point as cellToPoint and are all skipped
            // while defaultDrawable is null.
            Drawable d = FolderPreviewAnimator.defaultDrawable;
            if (d == null) {
                continue;
            }

            // The scale is truncated to whole pixels and used as the side of the square bounds.
            int sz = (int) simpleDrawable.scale;
            int x = simpleDrawable.offsetX;
            int y = simpleDrawable.offsetY;

            int[] p = tempPosition;

            int left = paddingLeft;
            int top = paddingTop;
            p[0] = left + x * (cellWidth + widthGap);
            p[1] = top + y * (cellHeight + heightGap);

            int cellX = p[0] + (cellWidth / 2);
            int cellY = p[1] + (textHeight / 2) + iconTopOffset;
            canvas.save();
            // Translating by half the size puts the ring's centre on the cell point; save and
            // restore keep the translation from reaching the next ring or the children.
            canvas.translate(cellX - sz / 2, cellY - sz / 2);
            d.setBounds(0, 0, sz, sz);
            d.draw(canvas);
            canvas.restore();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // On each touch-down the tag is reset to an empty cell before it is filled.
        if (action == MotionEvent.ACTION_DOWN) {
            touchTagInfo.view = null;
            touchTagInfo.cellX = -1;
            touchTagInfo.cellY = -1;
            touchTagInfo.spanX = 0;
            touchTagInfo.spanY = 0;
            setTag(touchTagInfo);
        }

        if (action == MotionEvent.ACTION_DOWN) {
            updateTouchTag(ev);
        }
        // Never intercepts, so the children still receive the gesture; only the tag is updated.
        return false;
    }

    // Tags this view with the cell under the touch point
    private void updateTouchTag(MotionEvent ev) {
        boolean result = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        CellInfo cellInfo = touchTagInfo;
        Rect hitRect = this.hitRect;
        // The scroll offset moves the coordinates into content space; from here on x holds the
        // vertical coordinate and x2 the horizontal one.
        int x2 = x + mScrollX;
        x = y + mScrollY;
        PagedViewCellLayoutChildren cl = childrenLayout;
        // Children are tested from last to first, so the one drawn on top wins where hit
        // rectangles overlap.
        int i = -1 + cl.getChildCount();
        while (i >= 0) {
            View v = cl.getChildAt(i);
            LayoutParams cellParams = (LayoutParams) v.getLayoutParams();
            // Hidden views are skipped unless an animation is running on them.
            if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) {
                i--;
            } else {
                v.getHitRect(hitRect);
                // Hit rects are shifted by the padding to match this view's touch coordinates.
                hitRect.offset(paddingLeft, paddingTop);
                if (hitRect.contains(x2, x)) {
                    cellInfo.view = v;
                    cellInfo.cellX = cellParams.cellX;
                    cellInfo.cellY = cellParams.cellY;
                    cellInfo.spanX = cellParams.cellHSpan;
                    cellInfo.spanY = cellParams.cellVSpan;
                    result = true;
                    break;
                }
                i--;
            }
        }
        // When no child is hit, the cell comes from division and is clamped to the grid; e.g. x
        // 370 with padding 20, cells of 150 and a gap of 20 gives (370 - 20) / 170 = column 2.
        if (!result) {
            int[] cell = tempCell;
            x2 = x2 - paddingLeft;
            x = x - paddingTop;
            cell[0] = x2 / (cellWidth + widthGap);
            cell[1] = x / (cellHeight + heightGap);
            int xCount = cellCountX;
            int yCount = cellCountY;
            if (cell[0] < 0)
                cell[0] = 0;
            if (cell[0] >= xCount)
                cell[0] = xCount - 1;
            if (cell[1] < 0)
                cell[1] = 0;
            if (cell[1] >= yCount)
                cell[1] = yCount - 1;
            cellInfo.view = null;
            cellInfo.cellX = cell[0];
            cellInfo.cellY = cell[1];
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
        }
        // Listeners can read the cell info with getTag after the touch-down.
        setTag(cellInfo);
    }


    public void setPressedOrFocusedIcon(PagedViewIcon icon) {
        // Both the old and the new icon areas are invalidated, so the old highlight is erased and
        // the new one painted.
        PagedViewIcon oldPressedOrFocusedIcon = pressedOrFocusedIcon;
        pressedOrFocusedIcon = icon;
        if (oldPressedOrFocusedIcon != null) {
            invalidatePressedIcon(oldPressedOrFocusedIcon);
        }
        if (pressedOrFocusedIcon != null) {
            invalidatePressedIcon(pressedOrFocusedIcon);
        }
    }

    private void invalidatePressedIcon(PagedViewIcon icon) {
        final int padding = icon.getPressedOrFocusedBackgroundPadding();
        // The region matches what onDraw paints: the icon's bounds grown by the background
        // padding.
        invalidate(icon.getLeft() - padding, icon.getTop() - padding,
                icon.getRight() + padding, icon.getBottom() + padding);
    }

    public final void removeDrawable(FolderPreviewAnimator d) {
        if (d != null && drawables.contains(d)) {
            drawables.remove(d);
        }
        invalidate();
    }

    @Override
    public void removeView(View child) {
        PagedViewCellLayoutChildren layout = childrenLayout;
        // Removal goes to the inner layout, so removeView cannot detach the inner layout itself.
        layout.removeView(child);
    }

    public int getPageSize() {
        return cellCountX * cellCountY;
    }

    public final boolean animateChildToPosition(final View child, int cellX, int cellY) {
        if (child == null) {
            return false;
        }

        final PagedViewCellLayoutChildren childrenLayout = getChildrenLayout();
        // Only direct children of the inner layout can be moved this way.
        if (childrenLayout.indexOfChild(child) == -1) {
            return false;
        }

        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The item info is updated together with the params, so its cell matches the new position
        // right away.
        final ItemInfo2 info = (ItemInfo2) child.getTag();
        if (info == null) {
            return false;
        }

        // A running move of this child is cancelled so that two animators never write the same x
        // and y.
        if (layoutAnimators.containsKey(lp)) {
            ObjectAnimator animator = layoutAnimators.get(lp);
            animator.cancel();
            layoutAnimators.remove(lp);
        }

        int oldX = lp.x;
        int oldY = lp.y;

        // The lock is held while setupLp derives the target frame and released afterwards;
        // LayoutParams.setup leaves x and y alone while unlocked.
        lp.isLockedToGrid = true;

        info.cellX = cellX;
        lp.cellX = cellX;
        info.cellY = cellY;
        lp.cellY = cellY;

        childrenLayout.setupLp(lp);
        lp.isLockedToGrid = false;
        int newX = lp.x;
        int newY = lp.y;

        // The old position is restored so the animation starts where the view was; e.g. with the
        // numbers in setup's example, moving from cellX 0 to 2 animates x from 20 to 360.
        lp.x = oldX;
        lp.y = oldY;

        child.requestLayout();

        final int duration = 270;

        // The animator drives the params' setX and setY, found by the property names x and y, over
        // 270 milliseconds.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(lp, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("x", oldX, newX),
                        PropertyValuesHolder.ofInt("y", oldY, newY)});
        animator.setDuration(duration);
        // Recorded so that a later call for the same child can cancel it.
        layoutAnimators.put(lp, animator);
        animator.addUpdateListener(new ChildLayoutCallback(this, child, lp));
        animator.addListener(new LayoutAnimationListener(this, lp, child));
        animator.setStartDelay(0);
        animator.start();
        return true;
    }


    /**
     * A page item's cell and span, and the pixel frame setup() derives from them.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Grid cell of the item's top-left corner; the spans count cells to the right and down.
         */
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        /** When false an animation places the view; setup leaves x and y alone. */
        public boolean isLockedToGrid = true;
        public boolean animationFinished;
        int x;
        int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }

        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                int hStartPadding, int vStartPadding) {
            if (isLockedToGrid) {
                // Width covers the spanned cells and the gaps inside the span, minus margins: one
                // cell of 150 gives 150, two with a gap of 20 give 320.
                width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap - leftMargin - rightMargin;
                height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin
                        - bottomMargin;
                // With start padding 20, cells of 150, a gap of 20 and cellX 2, x is 20 + 340 =
                // 360 plus the left margin.
                x = hStartPadding + cellX * (cellWidth + widthGap) + leftMargin;
                y = vStartPadding + cellY * (cellHeight + heightGap) + topMargin;
            }
        }

        /**
         * The setter and getter pairs named x and y let ObjectAnimator animate these fields by
         * property name.
         */
        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }
}
