/*
 * Recomputes where a dragged app would land as the drag moves over the paged apps grid. The drag
 * point is snapped to the nearest cell of mDropLayout, and that target is moved one cell forward
 * or back in row-major order. The direction depends on the sign of xOffset and on where the item
 * sits now. Within a page the move goes through updateDragTarget; across pages, items are first
 * shifted between mDropPage and mCurrentPage and the current page becomes the drop page. Each
 * early return skips enterReorderMode.
 */
package com.zenlanor.cma.clauncher;

final class AppsPageScrollListener implements Invalidatable {
	final AppsCustomizePagedView pagedView;

	AppsPageScrollListener(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public final void invalidate() {
		this.pagedView.mDropLayout.findNearestArea(
				(int) this.pagedView.mDragPoint[0],
				(int) this.pagedView.mDragPoint[1],
				this.pagedView.mTargetCell);
		// Only the sign of xOffset is tested below: positive can step the target forward, negative
		// back.
		final float xOffset = this.pagedView.mDropLayout
				.offsetFromFirstCellX(this.pagedView.mDragPoint[0]);
		if (this.pagedView.mDropPage == this.pagedView.mCurrentPage) {
			boolean isGreater;
			// isGreater is true when the item's cell comes after the target in row-major order;
			// for example, drop (1,2) against target (3,1).
			if (this.pagedView.mDropCell[1] > this.pagedView.mTargetCell[1]) {
				isGreater = true;
			} else {
				if (this.pagedView.mDropCell[1] == this.pagedView.mTargetCell[1]
						&& this.pagedView.mDropCell[0] > this.pagedView.mTargetCell[0]) {
					isGreater = true;
				} else {
					isGreater = false;
				}
			}
			if (isGreater) {
				if (xOffset > 0) {
					// A forward step wraps from the last column to column 0 of the next row, and
					// the bottom-right cell stays put. With 4 columns, (3,1) becomes (0,2).
					if (this.pagedView.mTargetCell[0] >= this.pagedView.mCellCountX - 1) {
						if (this.pagedView.mTargetCell[1] < this.pagedView.mCellCountY - 1) {
							this.pagedView.mTargetCell[0] = 0;
							this.pagedView.mTargetCell[1]++;
						}
					} else {
						this.pagedView.mTargetCell[0]++;
					}
				}
			} else if (xOffset < 0) {
				if (this.pagedView.mTargetCell[0] > 0) {
					this.pagedView.mTargetCell[0]--;
				} else {
					if (this.pagedView.mTargetCell[1] > 0) {
						this.pagedView.mTargetCell[1]--;
						this.pagedView.mTargetCell[0] = this.pagedView.mCellCountX - 1;
					}
				}
			}

			// When the adjusted target is the item's own cell there is nothing to move, and
			// reorder mode is not entered.
			if (this.pagedView.mTargetCell[0] == this.pagedView.mDropCell[0]
					&& this.pagedView.mTargetCell[1] == this.pagedView.mDropCell[1]) {
				return;
			}
			this.pagedView.mLastCell[0] = this.pagedView.mTargetCell[0];
			this.pagedView.mLastCell[1] = this.pagedView.mTargetCell[1];
			this.pagedView.updateDragTarget(this.pagedView.mDropCell,
					this.pagedView.mTargetCell);
		} else {
			if (this.pagedView.mCurrentPage > this.pagedView.mDropPage) {
				// Moving onto the last page is refused while that page holds an ad.
				if (this.pagedView.mCurrentPage == this.pagedView.mPageCount - 1
						&& this.pagedView.mHasAd) {
					return;
				}

				if (xOffset > 0) {
					if (this.pagedView.mTargetCell[0] >= this.pagedView.mCellCountX - 1) {
						if (this.pagedView.mTargetCell[1] < this.pagedView.mCellCountY - 1) {
							this.pagedView.mTargetCell[0] = 0;
							this.pagedView.mTargetCell[1]++;
						}
					} else {
						this.pagedView.mTargetCell[0]++;
					}
				}
				AppsCustomizePagedView.shiftItemsBack(this.pagedView, this.pagedView.mCurrentPage,
						this.pagedView.mDropPage, this.pagedView.mDropCell,
						false);
				// shiftItemsBack receives the old drop page, so the field is updated only after
				// the shift.
				this.pagedView.mDropPage = this.pagedView.mCurrentPage;
				this.pagedView.updateDragTarget(this.pagedView.mDropCell,
						this.pagedView.mTargetCell);
			} else {
				if (xOffset < 0) {
					// A backward drag on the bottom-right cell of an earlier page returns without
					// shifting anything.
					if (this.pagedView.mTargetCell[0] == this.pagedView.mCellCountX - 1
							&& this.pagedView.mTargetCell[1] == this.pagedView.mCellCountY - 1) {
						return;
					}

					if (this.pagedView.mTargetCell[0] > 0) {
						this.pagedView.mTargetCell[0]--;
					} else {
						if (this.pagedView.mTargetCell[1] > 0) {
							this.pagedView.mTargetCell[1]--;
							this.pagedView.mTargetCell[0] = this.pagedView.mCellCountX - 1;
						}
					}
				}
				AppsCustomizePagedView.shiftItemsToPage(this.pagedView, this.pagedView.mCurrentPage,
						this.pagedView.mDropPage, this.pagedView.mDropCell);
				this.pagedView.mDropPage = this.pagedView.mCurrentPage;
				this.pagedView.updateDragTarget(this.pagedView.mDropCell,
						this.pagedView.mTargetCell);
			}
		}
		AppsCustomizePagedView.enterReorderMode(this.pagedView);
	}
}
