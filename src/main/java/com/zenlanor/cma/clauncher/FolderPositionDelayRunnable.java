/*
 * Runnable that updates the workspace state and then scrolls the folder to the cell in the stored
 * layout params.
 */
package com.zenlanor.cma.clauncher;

final class FolderPositionDelayRunnable implements Runnable {
	final Folder folder;
	final CellLayout.LayoutParams params;

	FolderPositionDelayRunnable(Folder folder, CellLayout.LayoutParams params) {
		this.folder = folder;
		this.params = params;
	}

	public final void run() {
		this.folder.launcher.workspace.updateState();
		// cellX and cellY are read when the runnable runs, so changes made to params after it is
		// built still apply.
		this.folder.scrollToCell(this.params.cellX, this.params.cellY);
	}
}
