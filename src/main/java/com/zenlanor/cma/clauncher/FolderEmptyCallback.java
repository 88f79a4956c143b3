/*
 * Invalidatable bound to a folder; its invalidate callback does nothing.
 */
package com.zenlanor.cma.clauncher;

final class FolderEmptyCallback implements Invalidatable {
	final Folder folder;

	FolderEmptyCallback(Folder folder) {
		this.folder = folder;
	}

	@Override
	public final void invalidate() {
	}

}
