/*
 * Settles a scaled-in view at the scale ScaleInAnimator stored, which is 1, on both end and
 * cancel; a cancel midway therefore jumps the view to full size.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class ScaleInListener extends AnimatorListenerAdapter
{
	private final ScaleInAnimator owner;

	ScaleInListener(ScaleInAnimator owner)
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
				// Skipped only while startScale still holds the Float.MIN_VALUE marker, which is
				// before createAnimator has run.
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
