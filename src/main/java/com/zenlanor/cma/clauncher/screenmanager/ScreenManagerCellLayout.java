/*
 * Cell layout for the screen manager grid, with cells sized from the screen. The constructor
 * computes cell size from the screen dimensions, the screen_manage_padding dimensions and the
 * inherited gaps, divided by three. onMeasure then settles the gaps and the measured size.
 * regionToCenterPoint, findNearestArea and horizontalDistanceFromCell share one origin (view
 * padding plus custom left/top padding) and one pitch (cell size plus gap). addViewToCellLayout
 * offsets each child by the same custom padding, so placement and hit-testing agree.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class ScreenManagerCellLayout extends CellLayout {

	/**
	 * Extra insets on top of the view's own padding, used in sizing, child offsets and every
	 * coordinate conversion.
	 */
	private int paddingBottom = 0;
	private int paddingTop = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;
	/**
	 * Grid size read by onMeasure and findNearestArea; it starts from LauncherModel and is
	 * replaced by setGridSize.
	 */
	private int countX = 0;
	private int countY = 0;

	public ScreenManagerCellLayout(Context context) {
		this(context, null);
	}

	public ScreenManagerCellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScreenManagerCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.countX = LauncherModel.getCellCountX();
		this.countY = LauncherModel.getCellCountY();

		new StringBuilder("gapX : ").append(widthGap).append(" , gapY : ").append(heightGap);

		paddingBottom = getResources().getDimensionPixelSize(R.dimen.screen_manage_padding_bottom);
		paddingTop = getResources().getDimensionPixelSize(R.dimen.screen_manage_padding_top);
		paddingLeft = getResources().getDimensionPixelSize(R.dimen.screen_manage_padding_left);
		paddingRight = getResources().getDimensionPixelSize(R.dimen.screen_manage_padding_right);

		// Splits free width over three columns with two gaps between them, whatever countX is. For
		// example, screen 1080, custom padding 40+40, view padding 0 and gap 20 give
		// (1080-80-40)/3 = 320.
		originalCellWidth = cellWidth = (LauncherUtils.getScreenWidth(context) - paddingLeft - paddingRight
				- getPaddingLeft() - getPaddingRight() - ((widthGap * 2))) / 3;
		originalCellHeight = cellHeight = (LauncherUtils.getScreenHeight(context) - paddingBottom - paddingTop
				- getPaddingTop() - getPaddingBottom() - ((heightGap * 2))) / 3;
		new StringBuilder("width : ").append(cellWidth).append(" , height : ").append(cellHeight);

		// cellAdapter gets the same metrics that onMeasure updates when it recomputes the gaps.
		cellAdapter.setCellMetrics(cellWidth, cellHeight, widthGap, heightGap);
	}

	@Override
	public final void setGridSize(int countX, int countY) {
		this.countX = countX;
		this.countY = countY;
		// The local copies are stored first because onMeasure and findNearestArea read these
		// fields.
		super.setGridSize(countX, countY);
	}
	
	@Override
	public final View getChildAt(int cellX, int cellY) {
		// Scans linearly and matches only visible children by cellX/cellY; the first match wins,
		// hidden children are skipped, and an empty cell gives null.
		int count = cellAdapter.getChildCount();
		for (int j = 0; j < count; j++) {
			final View child = cellAdapter.getChildAt(j);
			if (child.getVisibility() == View.VISIBLE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if ((lp.cellX == cellX) && (lp.cellY == cellY)) {
					return child;
				}
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		final int countX = this.countX;
		final int countY = this.countY;

		// Non-negative original gaps are used as they are. Otherwise free space is shared between
		// columns: width 1000 with three 300-pixel columns gives 100/2 = 50, capped at maxGap and
		// floored at 0. A single column gives 0.
		if ((originalWidthGap >= 0) && (originalHeightGap >= 0)) {
			widthGap = originalWidthGap;
			heightGap = originalHeightGap;
		} else {
			int hSpace = (widthSpecSize) - getPaddingLeft() - getPaddingRight();
			int vSpace = (heightSpecSize) - getPaddingTop() - getPaddingBottom();
			int hFreeSpace = hSpace - (countX * originalCellWidth);
			int vFreeSpace = vSpace - (countY * originalCellHeight);
			widthGap = countX > 1 ? Math.min(maxGap, hFreeSpace / (countX - 1)) : 0;
			widthGap = widthGap < 0 ? 0 : widthGap;
			heightGap = countY > 1 ? Math.min(maxGap, vFreeSpace / (countY - 1)) : 0;
			heightGap = heightGap < 0 ? 0 : heightGap;

			cellAdapter.setCellMetrics(cellWidth, cellHeight, widthGap, heightGap);
		}

		// Only AT_MOST recomputes a wrapping size, and the height is recomputed too, keyed on the
		// width mode alone; other modes keep the spec sizes.
		if (widthSpecMode == MeasureSpec.AT_MOST) {
			widthSpecSize = getPaddingLeft() + getPaddingRight() + (countX * cellWidth)
					+ paddingLeft + paddingRight + ((countX - 1) * widthGap);
			heightSpecSize = getPaddingTop() + getPaddingBottom()
					+ (countY * cellHeight) + paddingBottom + paddingTop + ((countY - 1) * heightGap);
			setMeasuredDimension(widthSpecSize, heightSpecSize);
		}

		final int count = getChildCount();
		int maxw = widthSpecSize - getPaddingLeft() - getPaddingRight();
		int maxh = heightSpecSize - getPaddingTop() - getPaddingBottom();
		// Each child is measured exactly to the full inner area, not to one cell.
		for (int j = 0; j < count; j++) {
			View view = getChildAt(j);
			int childWidthSpec = MeasureSpec.makeMeasureSpec(maxw, MeasureSpec.EXACTLY);
			int childheightSpec = MeasureSpec.makeMeasureSpec(maxh, MeasureSpec.EXACTLY);
			view.measure(childWidthSpec, childheightSpec);
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	public final boolean addViewToCellLayout(View child, int cellX, int cellY, LayoutParams params, boolean markCells) {
		ZoomCellLayoutParams lp = (ZoomCellLayoutParams) params;
		// The offset moves children onto the same origin that the coordinate helpers use.
		lp.setOffset(paddingLeft, paddingTop);
		return super.addViewToCellLayout(child, cellX, cellY, params, markCells);
	}

	public final void cellToPoint(int cellX, int cellY, int[] result) {
		// While the gap or cell width is zero, result is left untouched.
		if (widthGap == 0 || cellWidth == 0) {
			return;
		}
		Object object = getChildAt(cellX, cellY);
        ZoomCellLayoutParams cellParent = (ZoomCellLayoutParams) ((View) object).getLayoutParams();
		// The child's margins are added, so the point is the thumbnail's top-left rather than the
		// bare cell corner.
		result[0] = ((cellWidth + widthGap) * cellX) + cellParent.leftMargin + paddingLeft;
		result[1] = ((cellHeight + heightGap) * cellY) + cellParent.topMargin + paddingTop;
	}

	/**
	 * Computes the center point of the region starting at the given cell
	 * and spanning the given number of cells.
	 * 
	 * @param cellX
	 *            X coordinate of the first cell
	 * @param cellY
	 *            Y coordinate of the first cell
	 * @param hSpan
	 *            horizontal span in cells
	 * @param vSpan
	 *            vertical span in cells
	 * @param result
	 *            Array of 2 ints to hold the x and y coordinate of the center point
	 */
	public final void regionToCenterPoint(int cellX, int cellY, int hSpan, int vSpan, int[] result) {
		int left = getPaddingLeft() + paddingLeft;
		int top = getPaddingTop() + paddingTop;
		result[0] = left + (cellWidth + widthGap) * cellX + (cellWidth * hSpan + (hSpan - 1) * widthGap) / 2;
		// A single cell centres vertically on the icon (iconTop + iconHeight/2); larger spans use
		// the middle of the region. centerOffsetY is then subtracted from the result.
		int delOffset = hSpan == 1 && vSpan == 1 ? iconTop + iconHeight / 2 : (cellHeight * vSpan + (vSpan - 1)
				* heightGap) / 2;
		result[1] = top + (cellHeight + heightGap) * cellY + delOffset - centerOffsetY;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}
	
	/**
	 * The same left inset that addViewToCellLayout applies as the child offset.
	 */
	public int getCustomLeft() {
		return paddingLeft;
	}

	public int getCustomTop() {
		return paddingTop;
	}

	/** The visible thumbnail at the cell, or null. */
	public final View getCellChild(int cellX, int cellY) {
		return getChildAt(cellX, cellY);
	}

	/** The cell whose centre is nearest to the point, in this layout's pixels. */
	@Override
	public final int[] findNearestArea(int x, int y, int spanX, int spanY, int[] result) {
		if (result == null) {
			result = new int[2];
		}
		// Truncating division gives the cell that contains the point: x = 700 with origin 40 and
		// pitch 340 gives column 1. Math.max(1, …) avoids dividing by zero before the metrics
		// exist, and the clamp keeps a span of spanX by spanY inside the grid.
		int column = (x - getPaddingLeft() - paddingLeft) / Math.max(1, cellWidth + widthGap);
		int row = (y - getPaddingTop() - paddingTop) / Math.max(1, cellHeight + heightGap);
		result[0] = Math.max(0, Math.min(countX - spanX, column));
		result[1] = Math.max(0, Math.min(countY - spanY, row));
		return result;
	}

	public final int[] findNearestCell(int x, int y, int spanX, int spanY, int[] result) {
		return findNearestArea(x, y, spanX, spanY, result);
	}

	/** How far x lies right of the cell's centre; negative left of it. */
	public final float horizontalDistanceFromCell(float x, int[] cell) {
		// Example: origin 40, cellWidth 320, gap 20 and cell[0] = 1 put the centre at 40 + 340 +
		// 160 = 540, so x = 600 gives 60.
		return x - (getPaddingLeft() + paddingLeft + (cellWidth + widthGap) * cell[0] + cellWidth / 2f);
	}

	public final float getHorizontalOffset(float x, int[] cell) {
		return horizontalDistanceFromCell(x, cell);
	}
}
