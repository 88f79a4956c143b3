/*
 * FolderTag implementation that only holds a reference to its folder.
 */
package com.zenlanor.cma.clauncher;

final class FolderEventAdapter implements FolderTag {

	final Folder folder;
	
	FolderEventAdapter(Folder folder) {
		this.folder = folder;
	}
}
