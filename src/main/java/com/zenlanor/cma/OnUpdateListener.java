/*
 * Callback fired when a grid item reports an update through notifyUpdated.
 */
package com.zenlanor.cma;

public abstract interface OnUpdateListener
{
	public abstract void onUpdated();
}
