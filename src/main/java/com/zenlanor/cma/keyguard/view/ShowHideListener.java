/*
 * Callbacks paired as an enter notice and an exit notice.
 */
package com.zenlanor.cma.keyguard.view;

public interface ShowHideListener {
	void onEnter();
	void onExit();
}
