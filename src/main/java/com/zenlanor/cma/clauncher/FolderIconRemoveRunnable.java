/*
 * Puts info back into the icon at index, then clears the pending-animation and drag-preview flags
 * so the icon returns to its idle state.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconRemoveRunnable implements Runnable {
	final FolderIcon icon;
	final ItemInfo2 info;
	final int index;

	FolderIconRemoveRunnable(FolderIcon icon2, ItemInfo2 item, int i) {
		icon = icon2;
		info = item;
		index = i;
	}

	@Override
	public final void run() {
		icon.addItemAt(info, index);
		icon.hasPendingAnimation = false;
		icon.dragPreviewActive = false;
	}
}
