package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.e.c.a_2;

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
