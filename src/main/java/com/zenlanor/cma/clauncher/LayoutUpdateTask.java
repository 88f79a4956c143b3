/*
 * Finishes a drop in the apps grid. It commits pending changes and then applies them, unless the
 * drag came from a folder now left empty and no load is pending. It then schedules a refresh, and
 * when animate is false it animates the icons around the drop cell.
 */
package com.zenlanor.cma.clauncher;

final class LayoutUpdateTask implements Runnable {
	final AppsCustomizePagedView pagedView;
	/**
	 * Despite its name, this holds the drag object; its dragSource decides the folder case.
	 */
	final DragObject folderInfo;
	final boolean animate;
	final PagedViewCellLayout.LayoutParams layoutParams;

	LayoutUpdateTask(AppsCustomizePagedView pagedView, DragObject dragObject,
			boolean animate,
			PagedViewCellLayout.LayoutParams layoutParams) {
		this.pagedView = pagedView;
		this.folderInfo = dragObject;
		this.animate = animate;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void run() {
		this.pagedView.commitPendingChanges();
		if (this.folderInfo.dragSource instanceof Folder) {
			boolean empty;
			if (((Folder) this.folderInfo.dragSource).getItemCount() == 0) {
				empty = true;
			} else {
				empty = false;
			}
			if (empty == false || this.pagedView.mPendingLoad == true) {
				this.pagedView.applyPendingChanges();
			}
		} else {
			this.pagedView.applyPendingChanges();
		}
		this.pagedView.postRefreshLater();
		if (!animate) {
			AppsCustomizePagedView.animateOtherIcons(this.pagedView, this.layoutParams.cellX,
					this.layoutParams.cellY);
		}
	}
}
