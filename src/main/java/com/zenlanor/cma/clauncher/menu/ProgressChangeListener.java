/*
 * Callback that receives a seek bar's new progress as a plain int.
 */
package com.zenlanor.cma.clauncher.menu;

public abstract interface ProgressChangeListener {
	public abstract void onProgressChanged(int paramInt);
}
