package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.nineoldandroids.view.ViewHelper;

final class BounceTranslateListener extends ax
{
	final BounceTranslateAnimator owner;

	BounceTranslateListener(BounceTranslateAnimator owner)
	{
		this.owner = owner;
	}

	@Override
	public void b(at animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原translation Y
			ViewHelper.setTranslationY(owner.target, owner.startTranslationY);
		}
	}

	@Override
	public void c(at animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原translation Y
			ViewHelper.setTranslationY(owner.target, owner.startTranslationY);
		}
	}
}
