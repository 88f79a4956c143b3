/*
 * Hint overlay that, when shown, loops a short vertical bob on its content view using a
 * TranslateUpdateListener. Dismissal hides the launcher's indicator hint background and cancels
 * the loop, so dismissing stops the animation.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class HintView extends FrameLayout implements HintOverlay {
	private Rect hitRect;
	private Rect closeRect;
	private View view;
	private Launcher launcher;
	/** true to skip the hide animation */
	boolean immediate;

	/**
	 * Held so onDismiss can stop the infinite loop; it is set only when getView starts it.
	 */
	ValueAnimator animator;

	private int getScreenNumViewLoc() {
		final int[] location = new int[2];
		final ScreenNumView numView = launcher.appsHost.screenNumView;
		launcher.getDragLayer().getLocationInDragLayer(numView, location);
		return location[1];
	}

	@Override
	public final void onDismiss() {
		final View hintView = launcher.appsHost.indicatorClingBg;
		hintView.setVisibility(View.GONE);
		// A zero duration makes the hide instant when immediate is set; otherwise it takes 250 ms.
		LauncherUtils.animateHide(launcher, hintView, false, immediate ? 0 : 250);
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public final Rect getHitRect() {
		return hitRect;
	}

	@Override
	public final Rect getCloseRect() {
		return closeRect;
	}

	protected HintView(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
	}

	public final View getView() {
		// No animation is started while view is null, and legacy devices skip it too; either way
		// the hint itself is returned.
		if (view != null) {
			final View hintView = view;
			if (!DeviceUtils.isLegacyDevice()) {
				final int yOffset = LauncherUtils.dpToPx(14);
				// Runs from 0 to 2 over one second and reverses forever, so the listener maps it
				// to a down-and-up offset of up to 14 dp.
				final ValueAnimator va = ValueAnimator.ofFloat(0.0f, 2.0f);
				this.animator = va;
				va.setDuration(1000);
				va.setInterpolator(new LinearInterpolator());
				va.addUpdateListener(new TranslateUpdateListener(this, hintView, yOffset));
				va.setStartDelay(300);
				va.setRepeatCount(ValueAnimator.INFINITE);
				va.setRepeatMode(ValueAnimator.REVERSE);
				va.start();
			}
		}
		return this;
	}
}
