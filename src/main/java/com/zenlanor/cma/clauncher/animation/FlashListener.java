/*
 * Restores the alpha and scale that FlashAnimator captured, on both end and cancel, so a flash cut
 * short does not leave the view dimmed or shrunk.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class FlashListener extends AnimatorListenerAdapter
{
	final FlashAnimator owner;

	FlashListener(FlashAnimator owner)
	{
		this.owner = owner;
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
				// Reached only when startAlpha is above Float.MIN_VALUE, the not-captured marker.
				// Because the test is strict, a captured alpha of exactly 0 is not restored.
				ViewHelper.setAlpha(owner.target, owner.startAlpha);
			}
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				// The single captured scaleX value is written to both axes.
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
