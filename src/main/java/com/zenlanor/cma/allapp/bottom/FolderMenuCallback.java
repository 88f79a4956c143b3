/*
 * Receives FolderMenuView's two row selections and its request to close.
 */
package com.zenlanor.cma.allapp.bottom;

public interface FolderMenuCallback {

	void onMenuClosed();

	void onRename();

	void onAddApp();

}
