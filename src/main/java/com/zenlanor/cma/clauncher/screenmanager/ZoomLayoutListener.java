/*
 * Defers the entry cell animation until the grid view has been laid out. On the first global
 * layout it unregisters itself, then calls animateScreenCells with the screen index and cell
 * layout it was given.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;
import android.view.ViewTreeObserver;

final class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ScreenZoomController mOwner;
	final int mScreen;
	final ScreenManagerCellLayout mLayout;
	final View mView;

	ZoomLayoutListener(final ScreenZoomController mOwner, final View mView, final int mScreen,
			final ScreenManagerCellLayout mLayout) {
		this.mOwner = mOwner;
		this.mView = mView;
		this.mScreen = mScreen;
		this.mLayout = mLayout;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing the listener first stops later layout passes from starting the animation again.
		this.mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.mOwner.animateScreenCells(this.mScreen, this.mView, this.mLayout);
	}
}
