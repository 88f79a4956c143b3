package com.zenlanor.cma.clauncher;

final class FolderUpdateRunnable2 implements Runnable {
	final Folder folder;
	
	FolderUpdateRunnable2(Folder folder) {
		this.folder = folder;
	}

	/**
	 * Runs Folder.refreshContent only when this task is executed.
	 */
	public final void run() {
		this.folder.refreshContent();
	}
}
