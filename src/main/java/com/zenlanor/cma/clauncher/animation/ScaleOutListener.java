package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.e.c.a_2;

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
				a_2.e(owner.target, owner.startScale);
				a_2.f(owner.target, owner.startScale);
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
				a_2.f(owner.target, owner.startScale);
			}
		}
	}
}
