/*
 * Consumes every touch that reaches the panel view itself, so taps on its empty areas never pass
 * to the views beneath.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchListener implements View.OnTouchListener {

	final ControlCenterMenu menu;

	 MenuTouchListener(ControlCenterMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final boolean onTouch(View paramView, MotionEvent localMotionEvent) {
		return true;
	}
}
