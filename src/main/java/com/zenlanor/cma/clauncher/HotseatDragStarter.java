/*
 * Opens a folder preview at a hotseat column when invalidated. The preview animator is stored on
 * the hotseat and created only if missing, so all starters share one. The hotseat is then put in
 * drag mode 1.
 */
package com.zenlanor.cma.clauncher;

final class HotseatDragStarter implements Invalidatable {
	final Hotseat hotseat;
	CellLayout layout;
	int index;

	public HotseatDragStarter(final Hotseat hotseat,
			final CustomHotseat hotseatLayout, final int index) {
		this.hotseat = hotseat;
		this.layout =  hotseatLayout;
		this.index = index;
	}

	public final void invalidate() {
		if (hotseat.dropFolderTask == null) {
			hotseat.dropFolderTask = new FolderPreviewAnimator(
					hotseat.launcher, null);
		}
		// The column index is the x offset; the row offset is always 0.
		hotseat.dropFolderTask.setOffset(index, 0);
		hotseat.dropFolderTask.setParent(layout);
		hotseat.dropFolderTask.animateOpen();
		layout.showFolderPreview(hotseat.dropFolderTask);
		layout.refreshFolderPreview();
		hotseat.setDragMode(1);
	}
}
