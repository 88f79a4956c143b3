/*
 * Defers icon.addItem(item) until run, so the add happens on whatever queue the runnable is posted
 * to.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconPostRunnable implements Runnable {
	final FolderIcon icon;
	final ShortcutInfo item;

	FolderIconPostRunnable(FolderIcon icon2, ShortcutInfo shortcutinfo) {
		icon = icon2;
		item = shortcutinfo;
	}

	@Override
	public final void run() {
		icon.addItem(item);
	}
}
