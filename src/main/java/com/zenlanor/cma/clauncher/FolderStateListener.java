/*
 * Declares two argument-free callbacks, onShow and onHide, for a show and hide pair.
 */
package com.zenlanor.cma.clauncher;

public interface FolderStateListener {

	void onShow();

	void onHide();
}
