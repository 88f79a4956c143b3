/*
 * Posted by FolderAnimatorAdapter halfway through a blurred open animation; it calls the static
 * Launcher.onFolderOpened.
 */
package com.zenlanor.cma.clauncher;

final class FolderOpenRunnable implements Runnable {
	final FolderAnimatorAdapter adapter;

	FolderOpenRunnable(FolderAnimatorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Launcher.onFolderOpened();
	}
}
