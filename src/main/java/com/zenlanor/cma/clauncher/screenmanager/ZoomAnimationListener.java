/*
 * Handles the view swap around the workspace's animated exit from the thumbnail grid. At start it
 * clears the grid's thumbnails and hides the grid while the desktop views reappear. At end it
 * clears leftover animations and the grid, then resets the controller's zoomedOut and animating
 * flags so another zoom can run.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;
import android.view.animation.Animation;

final class ZoomAnimationListener implements Animation.AnimationListener {
	final ScreenZoomController mManager;

	ZoomAnimationListener(final ScreenZoomController mManager) {
		this.mManager = mManager;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.mManager.screenManager.clearThumbs();
		this.mManager.screenManager.setVisibility(View.GONE);
		this.mManager.hotseat.setVisibility(View.VISIBLE);
		this.mManager.workspace.setVisibility(View.VISIBLE);
		this.mManager.screenNum.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.mManager.screenManager.clearAnimation();
		this.mManager.screenManager.clear();
		this.mManager.workspace.clearAnimation();
		ScreenZoomController.zoomedOut = false;
		this.mManager.animating = false;
	}
}
