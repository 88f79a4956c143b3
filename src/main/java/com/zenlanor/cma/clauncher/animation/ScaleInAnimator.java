/*
 * Grows a view from nothing: both scales run from 0 to 1 over 400 ms, whatever scale the view had
 * before. create returns null when DeviceUtils.supportsAnimation() is false, so callers must check
 * the result.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class ScaleInAnimator extends ViewAnimator
{
	private AnimatorListenerAdapter listener;

	private ScaleInAnimator(View v)
	{
		super(v);
		this.listener = new ScaleInListener(this);
		this.duration = 400;
	}
	
	public static final ScaleInAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new ScaleInAnimator(v);
		}
		return null;
	}

	@Override
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;

		// The target scale is fixed at 1 rather than read from the view. It is also stored, so
		// ScaleInListener settles on 1 if the animation is cancelled midway.
		float startScale = 1.0F;

		this.startScale = startScale;
		
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[] {
				0.0F, startScale
		});
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[] {
				0.0F, startScale
		});

		if (this.animator == null)
		{
			this.animator = new AnimatorSet();
			this.animator.playTogether(scaleXAnimator, scaleYAnimator);
			this.animator.setDuration(this.duration);
			this.animator.setStartDelay(this.startDelay);
			this.animator.setInterpolator(this.interpolator);
			this.animator.addListener(this.listener);
		}

		return this.animator;
	}
}
