/*
 * Finishes the fade started by FadeOutDismissListener by setting its view to GONE when the alpha
 * animation ends; the start and repeat callbacks do nothing.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

final class HideOnFadeListener implements Animation.AnimationListener
{
	/**
	 * Source of the view to hide.
	 */
	final FadeOutDismissListener fadeOut;

	HideOnFadeListener(FadeOutDismissListener fadeoutdismisslistener)
	{
		fadeOut = fadeoutdismisslistener;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The faded view no longer takes up layout space.
		fadeOut.view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
