package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.at;
import com.zenlanor.cma.ax;
import com.e.c.a_2;

final class PulseAlphaListener extends ax
{
	final PulseAlphaAnimator owner;

	PulseAlphaListener(PulseAlphaAnimator paramPulseAlphaAnimator)
	{
		owner = paramPulseAlphaAnimator;
	}

	@Override
	public void b(at animationEvent)
	{
		// Both end callbacks restore the captured alpha and scale so the view never stays
		// half-animated.
		if (owner.target != null)
		{
			owner.target.clearAnimation();
			// 复原alpha
			if (owner.startAlpha > Float.MIN_VALUE)
			{
				a_2.a(owner.target, owner.startAlpha);
			}
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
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
			// 复原alpha
			if (owner.startAlpha > Float.MIN_VALUE)
			{
				a_2.a(owner.target, owner.startAlpha);
			}
			// 复原scale X 和 Y
			if (owner.startScale > Float.MIN_VALUE)
			{
				a_2.e(owner.target, owner.startScale);
				a_2.f(owner.target, owner.startScale);
			}
		}
	}
}
