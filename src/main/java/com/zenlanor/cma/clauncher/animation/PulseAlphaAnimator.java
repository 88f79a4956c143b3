package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.ax;
import com.zenlanor.cma.ay;
import com.zenlanor.cma.bb;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.view.ViewHelper;

public final class PulseAlphaAnimator extends ViewAnimator
{
	private ax listener;

	private PulseAlphaAnimator(View v)
	{
		super(v);
		this.listener = new PulseAlphaListener(this);
		this.duration = 250;
	}

	/**
	 * Returns null on devices without animation support, so callers must check.
	 */
	public static final PulseAlphaAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new PulseAlphaAnimator(v);
		}
		return null;
	}

	@Override
	protected final ay createAnimator()
	{
		// With no target no animator is built and start does nothing.
		if (target == null)
			return null;

		float startAlpha = ViewHelper.getAlpha(target);
		float startScale = ViewHelper.getScaleX(target);
		// The view shrinks to 85% at the midpoint; for scale 1 that is 0.85, while alpha dips to
		// 0.5 and comes back.
		float endScale = 0.85F * startScale;

		this.startAlpha = startAlpha;
		this.startScale = startScale;

		bb alphaAnimator = bb.a(target, "alpha", new float[] {
				startAlpha, 0.5F, startAlpha
		});
		bb scaleXAnimator = bb.a(target, "scaleX", new float[] {
				startScale, endScale, startScale
		});
		bb scaleYAnimator = bb.a(target, "scaleY", new float[] {
				startScale, endScale, startScale
		});

		// An existing animator is returned unchanged, so the property values just computed are not
		// applied to it.
		if (this.animator == null)
		{
			this.animator = new ay();
			this.animator.a(alphaAnimator, scaleXAnimator, scaleYAnimator);
			this.animator.b(this.duration);
			this.animator.a(this.startDelay);
			this.animator.a(this.interpolator);
			this.animator.a(this.listener);
		}

		return this.animator;
	}
}
