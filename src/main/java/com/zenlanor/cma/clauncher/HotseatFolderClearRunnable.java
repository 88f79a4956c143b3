/*
 * Restarts child animations on the current workspace page and on the hotseat at the folder icon's
 * cell.
 */
package com.zenlanor.cma.clauncher;

final class HotseatFolderClearRunnable implements Runnable {
	final Hotseat hotseat;
	final FolderIcon folderIcon;

	HotseatFolderClearRunnable(final Hotseat hotseat,
			final FolderIcon folderIcon) {
		this.hotseat = hotseat;
		this.folderIcon = folderIcon;
	}

	public final void run() {
		Hotseat.startChildAnimations(hotseat.launcher.getWorkspace().getCurrentLayout(), -1, -1);
		// folderIcon.item must be non-null, or reading its cell throws.
		Hotseat.startChildAnimations(hotseat.hotseatLayout, folderIcon.item.cellX,
				folderIcon.item.cellY);
	}
}
