/*
 * Returns a pulsed view to the alpha and scale that PulseAlphaAnimator recorded, whether the pulse
 * ends or is cancelled, so no partial dim or shrink is left behind.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class PulseAlphaListener extends AnimatorListenerAdapter
{
	final PulseAlphaAnimator owner;

	PulseAlphaListener(PulseAlphaAnimator paramPulseAlphaAnimator)
	{
		owner = paramPulseAlphaAnimator;
	}

	@Override
	public void onAnimationEnd(Animator animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原alpha
			if (owner.startAlpha > Float.MIN_VALUE)
			{
				// Float.MIN_VALUE is the not-recorded marker. The strict comparison also skips a
				// recorded alpha of 0 or any negative value.
				ViewHelper.setAlpha(owner.target, owner.startAlpha);
			}
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				// Only scaleX was read, so scaleY is set to that same value.
				ViewHelper.setScaleX(owner.target, owner.startScale);
				ViewHelper.setScaleY(owner.target, owner.startScale);
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原alpha
			if (owner.startAlpha > Float.MIN_VALUE)
			{
				ViewHelper.setAlpha(owner.target, owner.startAlpha);
			}
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				ViewHelper.setScaleX(owner.target, owner.startScale);
				ViewHelper.setScaleY(owner.target, owner.startScale);
			}
		}
	}
}
