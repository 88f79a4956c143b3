package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.e.c.a_2;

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
			a_2.h(owner.target, owner.startTranslationY);
		}
	}

	@Override
	public void c(at animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原translation Y
			a_2.h(owner.target, owner.startTranslationY);
		}
	}
}
