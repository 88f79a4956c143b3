/*
 * Callback the default-launcher dialog invokes when its close button is pressed.
 */
package com.zenlanor.cma.ui;

public abstract interface CloseListener {

	public abstract void onClose();
}
