/*
 * Callbacks for a view being shown and being hidden.
 */
package com.zenlanor.cma.keyguard.view;

public interface ShowHideCallback {
	void onShow();
	void onHide();
}
