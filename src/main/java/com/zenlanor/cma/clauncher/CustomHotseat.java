/*
 * Lays out a hotseat grid whose horizontal spacing depends on how many children count as visible.
 * halfGap is half the free width given to each slot, and startOffset centres the leftover pixels;
 * both go to cellAdapter through setCellMetrics. Children added through addChildView or
 * prepareChildForAdd have their label text saved in savedTexts and then cleared.
 * prepareChildForAdd also renumbers every child's order 0..n-1 after sorting. expandLayout adds
 * room for one extra slot, resetLayout and relayoutChildren recompute the spacing from the current
 * children, and moveViewToIndex animates a child's x to a new slot. getCellAtX, cellIndexAt,
 * distanceToCell, cellCenterX and cellToPoint all build positions from padding, halfGap, cellWidth
 * and startOffset.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.Collections;

public class CustomHotseat extends HotseatCellLayout {

	/**
	 * Grid size from the last setGridSize call. It bounds prepareChildForAdd and the AT_MOST size
	 * in onMeasure.
	 */
	private int cols, rows;

	@Override
	public final void setGridSize(int x, int y) {
		super.setGridSize(x, y);
		cols = x;
		rows = y;
	}

	public CustomHotseat(Context context) {
		this(context, null);
	}

	public CustomHotseat(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public CustomHotseat(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Content width captured when onMeasure recomputes the spacing. The spacing is recomputed only
	 * while this is zero or halfGap is zero.
	 */
	private int measuredWidth = 0;
	/**
	 * -1 when no slot is pending; clearPending acts only when it holds another value.
	 */
	private int pendingIndex = -1;
	/**
	 * Half of the pixels left over after dividing the free width into slots, so the row sits
	 * centred.
	 */
	int startOffset = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Number of gaps between rows. It is zero for a single row, which makes verticalGap zero
		// below.
		int requiredHeight = (rows - 1);
		if (measuredWidth <= 0 || halfGap == 0) {
			visibleCount = cellAdapter.getChildCount();
			int childWidthSize = widthSpecSize - mPaddingLeft - mPaddingRight;
			int childHeightSize = heightSpecSize - mPaddingTop - mPaddingBottom;
			// Free width after subtracting horizontalChildMargin once for each visible child.
			int childWidthHeight = childWidthSize - visibleCount * horizontalChildMargin;
			int childHeightSizeF = childHeightSize - rows * verticalRowMargin;
			measuredWidth = childWidthSize;
			// Spread the remaining width evenly around each visible cell.
			if (visibleCount <= 0) {
				halfGap = 0;
				startOffset = 0;
			} else {
				// For example, 1000 px free with 4 visible children gives halfGap 1000/8 = 125 and
				// startOffset 0. With 3 children, halfGap is 1000/6 = 166, which leaves a
				// remainder of 4, so startOffset is 2.
				halfGap = childWidthHeight / (2 * visibleCount);
				startOffset = (childWidthHeight % (2 * visibleCount)) / 2;
			}
			// A negative free width can make halfGap negative. It is then forced to 1 with no
			// offset.
			if (halfGap < 0) {
				halfGap = 1;
				startOffset = 0;
			}
			// Splits the free height across the gaps between rows, capped at maxVerticalGap;
			// negative results become 0.
			verticalGap = Math.min(maxVerticalGap, requiredHeight > 0 ? (childHeightSizeF / requiredHeight) : 0);
			if (verticalGap < 0) {
				verticalGap = 0;
			}
			cellAdapter.setCellMetrics(this.cellWidth, this.cellHeight, halfGap, verticalGap);
			cellAdapter.requestLayout();
		}
		// Under AT_MOST the size shrinks to fit cols cells and rows rows with their gaps. For
		// example, 4 columns of 100 px with halfGap 20 and no padding give 4*100 + 3*20 = 460.
		if (widthSpecMode == MeasureSpec.AT_MOST) {
			widthSpecSize = mPaddingLeft + mPaddingRight + (cols) * cellWidth + (cols - 1) * halfGap;
			heightSpecSize = ((mPaddingTop + mPaddingBottom) + (rows) * cellHeight) + (rows - 1) * verticalGap;
			setMeasuredDimension(widthSpecSize, heightSpecSize);
		}

		int count = getChildCount();
		final int contentWidth = widthSpecSize - mPaddingLeft - mPaddingRight;
		final int contentHeight = heightSpecSize - mPaddingTop - mPaddingBottom;

		for (int i = 0; i < count; i++) {
			// Each direct child is measured to exactly the full content area.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		}

		// This is set again unconditionally, so under EXACTLY or UNSPECIFIED the spec sizes are
		// used as given.
		setMeasuredDimension(widthSpecSize, heightSpecSize);

	}

	/**
	 * Hides the child's label and adds it to the hotseat row.
	 * 
	 * @param child
	 * @param layoutParams
	 */
	public final void addChildView(View child, HotseatLayoutParams layoutParams) {
		// Folder labels are hidden. Any TextView label has its text stored in savedTexts, keyed by
		// that TextView, before being set to null.
		if (child instanceof FolderIcon) {
			((FolderIcon) child).setTextVisible(false);
		}

		if (child instanceof TextView) {
			TextView tv = (TextView) child;
			savedTexts.put(tv, tv.getText());
			tv.setText(null);
		} else if (child instanceof CmaWidgetHostView) {
			// For a hosted view, the label is its first child: either a TextView or a
			// DockbarItem's inner text view, which may be null.
			View c = ((CmaWidgetHostView) child).getChildAt(0);
			if (c instanceof TextView) {
				TextView tv = (TextView) c;
				savedTexts.put(tv, tv.getText());
				tv.setText(null);
			} else {
				TextView tv = ((DockbarItem) c).getInnerTextViewForDockbar();
				if (tv != null) {
					savedTexts.put(tv, tv.getText());
					tv.setText(null);
				}
			}
		}
		// Unlike prepareChildForAdd, this does no bounds check and no order renumbering;
		// layoutParams is used as given.
		cellAdapter.addView(child, layoutParams);
	}

	@Override
	public final boolean prepareChildForAdd(View child, int index, int childId, CellLayout.LayoutParams params, boolean markCells) {
		if (child instanceof FolderIcon) {
			((FolderIcon) child).setTextVisible(false);
		}
		if (child instanceof TextView) {
			TextView tv = (TextView) child;
			savedTexts.put(tv, tv.getText());
			tv.setText(null);
		} else if (child instanceof CmaWidgetHostView) {
			View c = ((CmaWidgetHostView) child).getChildAt(0);
			if (c instanceof TextView) {
				TextView tv = (TextView) c;
				savedTexts.put(tv, tv.getText());
				tv.setText(null);
			} else {
				TextView tv = ((DockbarItem) c).getInnerTextViewForDockbar();
				if (tv != null) {
					savedTexts.put(tv, tv.getText());
					tv.setText(null);
				}
			}
		}
		// Positions outside columns 0..cols-1 or rows 0..rows-1 return false. By this point the
		// label text has already been cleared.
		if (!(params.cellX >= 0 && params.cellX <= cols - 1 && params.cellY >= 0 && params.cellY <= (rows - 1))) {
			return false;
		}
		// A negative span means the whole grid width or height.
		if (params.cellHSpan < 0) {
			params.cellHSpan = cols;
		}
		if (params.cellVSpan < 0) {
			params.cellVSpan = rows;
		}

		child.setId(childId);
		CellAdapter adapter = this.cellAdapter;

		int w = params.cellHSpan;
		int h = params.cellVSpan;

		int x = params.cellX;
		int y = params.cellY;

		int childCount = this.cellAdapter.getChildCount();

		ArrayList<HotseatLayoutParams> layouts = new ArrayList<HotseatLayoutParams>();
		for (int i = 0; i < childCount; i++) {
			layouts.add(((HotseatLayoutParams) this.cellAdapter.getChildAt(i).getLayoutParams()));
		}
		HotseatLayoutParams layoutParams = new HotseatLayoutParams(this, x, y, w, h);
		// The new child keeps the order it was given (its column when none).
		layoutParams.order = params instanceof HotseatLayoutParams ? ((HotseatLayoutParams) params).order : x;
		// The adapter receives this new HotseatLayoutParams, not the params argument.
		layouts.add(layoutParams);

		// After sorting existing children plus the new one with HotseatChildComparator, each order
		// is rewritten to its sorted position 0..n-1. Old order values therefore matter only
		// through the comparator.
		Collections.sort(layouts, new HotseatChildComparator(this, (byte) 0));

		for (int i = 0, size = layouts.size(); i < size; i++) {
			layouts.get(i).order = i;
		}
		adapter.addView(child, index, layoutParams);
		if (markCells) {
			markCellsAsOccupiedForView(child);
		}
		return true;
	}

	/**
	 * Always places the cell on row 0 with the given order.
	 */
	public final HotseatLayoutParams createLayoutParams(int w, int h, int x, int order) {
		HotseatLayoutParams layoutParams = new HotseatLayoutParams(this, x, 0, w, h);
		layoutParams.order = order;
		return layoutParams;
	}

	private int visibleCount = 0;

	/**
	 * Maps x to one of visibleCount slots, each halfGap*2+cellWidth wide. x at or before the first
	 * slot gives 0, and x past the last slot gives the last index. For example, with no padding or
	 * offset, cellWidth 100 and halfGap 20, slots are 140 px wide, and x=300 lies in 280..420,
	 * giving 2. With visibleCount 0, any x past the start gives -1.
	 */
	public final int getCellAtX(float x) {
		int w = halfGap * 2 + cellWidth;
		if (x <= (mPaddingLeft + startOffset)) {
			return 0;
		} else {
			int mv = visibleCount - 1;
			for (int i = 0; i < visibleCount; i++) {
				int ls = mPaddingLeft + w * i + startOffset;
				int rs = mPaddingLeft + w * (i + 1) + startOffset;
				if (x <= rs && x >= ls) {
					return i;
				}
			}
			return mv;
		}
	}

	/**
	 * Counts visible children and, if there are fewer than 5, respaces the row as if there were
	 * one more, leaving an empty slot. It returns whether that happened. measuredWidth already has
	 * padding removed.
	 */
	public final boolean expandLayout() {
		boolean inserted = false;
		int childCount = cellAdapter.getChildCount();
		visibleCount = 0;
		for (int i = 0; i < childCount; i++) {
			View view = cellAdapter.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				visibleCount++;
			}
		}
		// For example, 4 visible children, measuredWidth 1000 and no margin give 5 slots, halfGap
		// 1000/10 = 100 and startOffset 0.
		if (visibleCount < 5) {
			visibleCount++;
			halfGap = (measuredWidth - visibleCount * horizontalChildMargin) / (2 * visibleCount);
			startOffset = (measuredWidth - visibleCount * horizontalChildMargin) % (2 * visibleCount) / 2;
			cellAdapter.setCellMetrics(cellWidth, cellHeight, halfGap, verticalGap);
			inserted = true;
		}
		return inserted;
	}

	public int getTotalCount() {
		return visibleCount;
	}

	/**
	 * Animates the current pending indicator out and moves on to the next entry of
	 * pendingAnimators, wrapping around. It then respaces for the visible children only; with none
	 * visible, the old spacing is kept.
	 */
	public final void resetLayout() {
		pendingAnimators[animatorIndex].animateOut();
		animatorIndex = (animatorIndex + 1) % pendingAnimators.length;
		pendingIndex = -1;

		int childCount = cellAdapter.getChildCount();
		visibleCount = 0;
		for (int i = 0; i < childCount; i++) {
			View view = cellAdapter.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				visibleCount++;
			}
		}
		if (visibleCount > 0) {
			halfGap = (measuredWidth - visibleCount * horizontalChildMargin) / (2 * visibleCount);
			startOffset = (measuredWidth - visibleCount * horizontalChildMargin) % (2 * visibleCount) / 2;
			cellAdapter.setCellMetrics(cellWidth, cellHeight, halfGap, verticalGap);
		}
	}

	/**
	 * Counts every child whatever its visibility, unlike resetLayout, and leaves the pending
	 * animators alone.
	 */
	public final void relayoutChildren() {
		pendingIndex = -1;
		visibleCount = cellAdapter.getChildCount();
		if (visibleCount > 0) {
			halfGap = (measuredWidth - visibleCount * horizontalChildMargin) / (2 * visibleCount);
			startOffset = (measuredWidth - visibleCount * horizontalChildMargin) % (2 * visibleCount) / 2;
			cellAdapter.setCellMetrics(cellWidth, cellHeight, halfGap, verticalGap);
		}
	}

	/**
	 * Slot centre = padding + (2i+1)*halfGap + i*cellWidth + cellWidth/2 + startOffset. For
	 * example, i=1, halfGap 20, cellWidth 100, with no padding or offset, gives 60+100+50 = 210.
	 * It returns i+1 only when x is at least 1 px right of that centre after truncation.
	 */
	public final int cellIndexAt(int x, int i) {
		double cx = mPaddingLeft + (i * 2 + 1) * halfGap + cellWidth * i + 0.5 * cellWidth + startOffset;
		if ((int) (x - cx) > 0) {
			return i + 1;
		}
		return i;
	}

	/**
	 * Hidden children are skipped even if they hold the order, so the result can be null.
	 */
	public final View getChildAtOrder(int order) {
		int childCount = cellAdapter.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = cellAdapter.getChildAt(i);
			if (((HotseatLayoutParams) child.getLayoutParams()).order == order && child.getVisibility() == View.VISIBLE) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Straight-line distance from (x, y) to the centre of slot i in the first row. The centre x is
	 * truncated to an int first.
	 */
	public final float distanceToCell(float x, float y, int i) {
		int cx = (int) (mPaddingLeft + (i * 2 + 1) * halfGap + cellWidth * i + 0.5 * cellWidth + startOffset);
		int cy = mPaddingTop + cellHeight / 2;
		return (float) Math.sqrt(Math.pow(x - cx, 2) + Math.pow(y - cy, 2));
	}

	/**
	 * Signed offset of x from slot i's centre: negative to the left, positive to the right.
	 */
	public final float cellCenterX(float x, int i) {
		double cx = mPaddingLeft + (i * 2 + 1) * halfGap + cellWidth * i + 0.5 * cellWidth + startOffset;
		return (float) (x - cx);
	}

	/**
	 * Indexes at or past cols return false, as do views not found in the children layout.
	 */
	public final boolean moveViewToIndex(int index, View child) {
		if (index >= cols) {
			return false;
		}
		ViewGroup childrenLayout = getChildrenLayout();
		int moveToIndex = childrenLayout.indexOfChild(child);
		if (moveToIndex != -1) {
			HotseatLayoutParams layoutParams = (HotseatLayoutParams) child.getLayoutParams();
			// A running animation for these params is cancelled first, so two animators never
			// drive the same x.
			if (layoutAnimations.containsKey(layoutParams)) {
				ObjectAnimator animator = layoutAnimations.get(layoutParams);
				animator.cancel();
				layoutAnimations.remove(layoutParams);
			}
			// Compute the target x, then restore the current one so it can be animated.
			int startX = layoutParams.pixelX;
			// setup runs with pinned set to work out the target pixelX. pixelX is then put back to
			// startX so the animation starts from the current spot.
			layoutParams.pinned = true;
			layoutParams.cellX = index;
			layoutParams.order = index;
			layoutParams.cellY = 0;
			layoutParams.setup(this.cellWidth, this.cellHeight, halfGap, verticalGap);
			layoutParams.pinned = false;
			int endX = layoutParams.pixelX;
			layoutParams.pixelX = startX;
			// When start and end match, nothing animates and the params stay pinned.
			if (startX != endX) {
				ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layoutParams,
						new PropertyValuesHolder[] { PropertyValuesHolder.ofInt("x", startX, endX) });
				// Animates property x on the layout params over 300 ms. The update and end
				// listeners receive this layout, the child and the params.
				animator.setDuration(300L);
				layoutAnimations.put(layoutParams, animator);
				animator.addUpdateListener(new HotseatRelayoutListener(this, child, layoutParams));
				animator.addListener(new HotseatAnimatorListener(this, layoutParams, child));
				animator.setStartDelay(0L);
				animator.start();
			} else {
				layoutParams.pinned = true;
			}
			return true;
		}
		return false;
	}

	/**
	 * Recomputes the pixel position from the current metrics with pinned set.
	 */
	public final void relayoutCell(HotseatLayoutParams params) {
		params.pinned = true;
		params.setup(cellWidth, cellHeight, halfGap, verticalGap);
	}

	public static void noOp() {

	}

	/**
	 * Acts only when a slot is pending: it clears the slot, animates the current indicator out and
	 * advances to the next animator.
	 */
	public final void clearPending() {
		if (pendingIndex != -1) {
			pendingIndex = -1;
			pendingAnimators[animatorIndex].animateOut();
			animatorIndex = (animatorIndex + 1) % pendingAnimators.length;
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		// lastOrder stays -1 for a hidden child. Only a visible child whose order is not -1 leads
		// to onChildDragMove on the parent, which must be a Hotseat.
		int lastOrder = -1;
		if (view.getVisibility() == View.VISIBLE) {
			lastOrder = ((HotseatLayoutParams) view.getLayoutParams()).order;
		}
		super.removeViewInLayout(view);
		if (lastOrder != -1) {
			((Hotseat) getParent()).onChildDragMove(view);
		}
	}

	@Override
	final void cellToPoint(int cellX, int cellY, int[] xy) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// x = padding + cellX*cellWidth + (2*cellX+1)*halfGap + startOffset, so each cell starts
		// one halfGap into its slot; for example, cellX 2, cellWidth 100 and halfGap 20 give 300
		// plus padding and offset. y steps by cellHeight plus verticalGap.
		xy[0] = left + (cellX * this.cellWidth) + (cellX * 2 + 1) * halfGap + startOffset;
		xy[1] = top + (cellY) * (this.cellHeight + this.verticalGap);
	}

}
