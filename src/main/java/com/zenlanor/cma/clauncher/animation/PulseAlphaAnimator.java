/*
 * Pulses a view once over 250 ms: alpha moves to a fixed 0.5 and back, while both scales shrink to
 * 85% of the current scaleX and return. The starting values are stored for PulseAlphaListener to
 * restore. create returns null when DeviceUtils.supportsAnimation() is false.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.view.ViewHelper;

public final class PulseAlphaAnimator extends ViewAnimator
{
	private AnimatorListenerAdapter listener;

	private PulseAlphaAnimator(View v)
	{
		super(v);
		this.listener = new PulseAlphaListener(this);
		this.duration = 250;
	}

	public static final PulseAlphaAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new PulseAlphaAnimator(v);
		}
		return null;
	}

	@Override
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;

		float startAlpha = ViewHelper.getAlpha(target);
		float startScale = ViewHelper.getScaleX(target);
		// At scale 1.0 the midpoint is 0.85; at 2.0 it is 1.7.
		float endScale = 0.85F * startScale;

		this.startAlpha = startAlpha;
		this.startScale = startScale;

		// The middle alpha is absolute, not relative: a view at 0.8 dims to 0.5, but a view at 0.4
		// brightens to 0.5 before returning.
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[] {
				startAlpha, 0.5F, startAlpha
		});
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[] {
				startScale, endScale, startScale
		});
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[] {
				startScale, endScale, startScale
		});

		if (this.animator == null)
		{
			this.animator = new AnimatorSet();
			this.animator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
			this.animator.setDuration(this.duration);
			this.animator.setStartDelay(this.startDelay);
			this.animator.setInterpolator(this.interpolator);
			this.animator.addListener(this.listener);
		}

		return this.animator;
	}
}
