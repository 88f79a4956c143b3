/*
 * Deferred action that asks the paged view's Launcher to open the folder of the given folder icon.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconRunnable implements Runnable {
	final AppsCustomizePagedView pagedView;
	final FolderIcon folderIcon;

	FolderIconRunnable(AppsCustomizePagedView pagedView, FolderIcon folderIcon) {
		this.pagedView = pagedView;
		this.folderIcon = folderIcon;
	}

	@Override
	public final void run() {
		this.pagedView.mLauncher.openFolder(this.folderIcon);
	}
}
