/*
 * Removes a folder icon after a drag and closes the gap it leaves. Items from the last page are
 * shifted back to the drop page, apps are reindexed and pending changes applied. Folder animation
 * is then cleared, the drop state reset to page -1, and a refresh posted.
 */
package com.zenlanor.cma.clauncher;

final class RemoveIconTask implements Runnable {
	final AppsCustomizePagedView pagedView;
	final PagedViewCellLayout layout;
	final FolderIcon icon;

	RemoveIconTask(AppsCustomizePagedView pagedView,
			PagedViewCellLayout layout, FolderIcon icon) {
		this.pagedView = pagedView;
		this.layout = layout;
		this.icon = icon;
	}

	@Override
	public final void run() {
		this.pagedView.cancelDragTimer();
		// The icon is removed only from a layout that exists and still has children.
		if (this.layout != null && this.layout.getPageChildCount() != 0) {
			this.layout.removeView(this.icon);
		}
		AppsCustomizePagedView.shiftItemsBack(this.pagedView, this.pagedView.getPageCount() - 1,
				this.pagedView.mDropPage, this.pagedView.mDropCell, true);
		this.pagedView.reindexApps();
		this.pagedView.applyPendingChanges();
		AppsCustomizePagedView.clearFolderAnimating(this.pagedView);
		this.pagedView.mDropPage = -1;
		this.pagedView.resetDropCell();
		this.pagedView.postRefreshLater();
	}
}
