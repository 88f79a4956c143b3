package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.nineoldandroids.view.ViewHelper;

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
				ViewHelper.setScaleX(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				ViewHelper.setScaleY(owner.target, owner.startScaleY);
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
				ViewHelper.setScaleX(owner.target, owner.startScale);
			}
			if (owner.startScaleY > Float.MIN_VALUE)
			{
				ViewHelper.setScaleY(owner.target, owner.startScaleY);
			}
		}
	}
}
