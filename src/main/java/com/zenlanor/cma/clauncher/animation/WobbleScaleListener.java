/*
 * Resets a wobbled view to the scales WobbleScaleAnimator recorded, on both end and cancel,
 * checking and restoring each axis separately.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class WobbleScaleListener extends AnimatorListenerAdapter
{
	final WobbleScaleAnimator owner;

	WobbleScaleListener(WobbleScaleAnimator paramWobbleScaleAnimator)
	{
		owner = paramWobbleScaleAnimator;
	}

	@Override
	public void onAnimationEnd(Animator animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				// The strict test against Float.MIN_VALUE means a recorded scale of 0 is not
				// restored.
				ViewHelper.setScaleX(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				// startScaleY has its own marker check. It holds the same scaleX reading, so both
				// axes finish equal.
				ViewHelper.setScaleY(owner.target, owner.startScaleY);
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				ViewHelper.setScaleX(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				ViewHelper.setScaleY(owner.target, owner.startScaleY);
			}
		}
	}
}
