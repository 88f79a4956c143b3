/*
 * Writes the scale stored by ScaleOutAnimator, which is 1, back to both axes once the shrink ends
 * or is cancelled, so the view is left at full size rather than at 0.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class ScaleOutListener extends AnimatorListenerAdapter
{
	private final ScaleOutAnimator owner;

	ScaleOutListener(ScaleOutAnimator owner)
	{
		this.owner = owner;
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
				// The marker check matters only if the listener fires before createAnimator has
				// stored a value.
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
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				ViewHelper.setScaleX(owner.target, owner.startScale);
				ViewHelper.setScaleY(owner.target, owner.startScale);
			}
		}
	}
}
