/*
 * Clears FolderMenuView's clickPending flag; FolderMenuView posts it 500 ms after accepting a
 * click.
 */
package com.zenlanor.cma.allapp.bottom;

final class DismissMenuRunnable implements Runnable {

	DismissMenuRunnable(FolderMenuView folderMenuView) {
		this.folderMenuView = folderMenuView;
	}

	public final void run() {
		folderMenuView.clickPending = false;
	}

	FolderMenuView folderMenuView;
}
