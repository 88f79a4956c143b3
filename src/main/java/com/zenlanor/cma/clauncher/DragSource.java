/*
 * Notified after a drop with the target view and whether the drop succeeded.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * 拖动源
 */
public interface DragSource {
	public void onDropInView(View target,DragObject dragObject, boolean success);
}
