package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.nineoldandroids.view.ViewHelper;

final class ScaleOutListener extends ax
{
	private final ScaleOutAnimator owner;

	ScaleOutListener(ScaleOutAnimator owner)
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
				// At the end the scale is set back to 1, so after shrinking the view is shown at
				// full size again.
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
