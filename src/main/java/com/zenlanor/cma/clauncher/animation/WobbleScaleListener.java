package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.e.c.a_2;

final class WobbleScaleListener extends ax
{
	final WobbleScaleAnimator owner;

	WobbleScaleListener(WobbleScaleAnimator paramWobbleScaleAnimator)
	{
		owner = paramWobbleScaleAnimator;
	}

	@Override
	public void b(at animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				a_2.e(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				a_2.f(owner.target, owner.startScaleY);
			}
		}
	}

	@Override
	public void c(at animationEvent)
	{
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				a_2.e(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				a_2.f(owner.target, owner.startScaleY);
			}
		}
	}
}
