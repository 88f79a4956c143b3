/*
 * Posted as a runnable to rerun the hotseat and workspace child animations, anchored at the cell
 * of the given folder icon.
 */
package com.zenlanor.cma.clauncher;

final class HotseatFolderResetRunnable implements Runnable {
	final Hotseat hotseat;
	final FolderIcon folderIcon;

	HotseatFolderResetRunnable(final Hotseat hotseat,
			final FolderIcon folderIcon) {
		this.hotseat = hotseat;
		this.folderIcon = folderIcon;
	}

	public final void run() {
		// Same steps as HotseatFolderClearRunnable. folderIcon.item must be set.
		Hotseat.startChildAnimations(hotseat.launcher.getWorkspace()
				.getCurrentLayout(), -1, -1);
		Hotseat.startChildAnimations(hotseat.hotseatLayout, folderIcon.item.cellX,
				folderIcon.item.cellY);
	}
}
