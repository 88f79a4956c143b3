/*
 * When a popup closes, fades the given view from opaque to transparent over 300 ms with a
 * decelerating curve, and leaves the end of the fade to HideOnFadeListener, which hides the view.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

final class FadeOutDismissListener implements PopupWindow.OnDismissListener
{
	final AppsCustomizeHost host;
	final View view;

	FadeOutDismissListener(AppsCustomizeHost paramLauncher, View currentObj)
	{
		host = paramLauncher;
		this.view = currentObj;
	}

	@Override
	public void onDismiss()
	{
		view.clearAnimation();
		Animation localView = new AlphaAnimation(1.0F, 0.0F);
		localView.setDuration(300L);
		localView.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(localView);
		// startAnimation only schedules the animation for the next draw, so a listener attached
		// afterwards still receives onAnimationEnd.
		localView.setAnimationListener(new HideOnFadeListener(this));
	}
}
