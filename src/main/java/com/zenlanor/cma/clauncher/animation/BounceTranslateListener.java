/*
 * Puts a bounced view back at the translationY recorded by BounceTranslateAnimator on both normal
 * end and cancel, so an interrupted bounce does not leave the view offset.
 */
package com.zenlanor.cma.clauncher.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class BounceTranslateListener extends AnimatorListenerAdapter
{
	final BounceTranslateAnimator owner;

	BounceTranslateListener(BounceTranslateAnimator owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animationEvent)
	{
		// There is no Float.MIN_VALUE check here; createAnimator sets startTranslationY before it
		// builds the animator.
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原translation Y
			ViewHelper.setTranslationY(owner.target, owner.startTranslationY);
		}
	}

	@Override
	public void onAnimationCancel(Animator animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原translation Y
			ViewHelper.setTranslationY(owner.target, owner.startTranslationY);
		}
	}
}
