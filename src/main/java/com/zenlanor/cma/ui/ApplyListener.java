/*
 * Callback the default-launcher dialog invokes when its apply button is pressed.
 */
package com.zenlanor.cma.ui;

public abstract interface ApplyListener {
	public abstract void onApply();
}
