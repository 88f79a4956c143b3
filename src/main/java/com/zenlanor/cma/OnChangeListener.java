/*
 * Callback fired when a grid item reports a change through notifyChanged.
 */
package com.zenlanor.cma;

public abstract interface OnChangeListener
{
	public abstract void onChanged();
}
