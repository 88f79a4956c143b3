package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.nineoldandroids.view.ViewHelper;

final class ScaleInListener extends ax
{
	private final ScaleInAnimator owner;

	ScaleInListener(ScaleInAnimator owner)
	{
		this.owner = owner;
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
				// Scale is reset to 1 at the end, so a cancelled grow ends at full size.
				ViewHelper.setScaleX(owner.target, owner.startScale);
				ViewHelper.setScaleY(owner.target, owner.startScale);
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
				ViewHelper.setScaleY(owner.target, owner.startScale);
			}
		}
	}
}
