/*
 * Flashes a view: alpha, scaleX and scaleY all dip to 30% of their current values and come back
 * over 530 ms. The current alpha and scaleX are stored on the base class so that FlashListener can
 * restore them. create returns null when DeviceUtils.supportsAnimation() is false.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 
 * 闪烁
 *
 */
public final class FlashAnimator extends ViewAnimator
{
	private AnimatorListenerAdapter listener;
	
	private FlashAnimator(View v)
	{
		super(v);
		this.listener = new FlashListener(this);
		this.duration = 530;
	}
	
	public static final FlashAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new FlashAnimator(v);
		}
		return null;
	}
	
	@Override
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;
		
		float startAlpha = ViewHelper.getAlpha(target);
		
		// Only scaleX is read and used for both axes, so a view with unequal scales ends the flash
		// with scaleY equal to scaleX.
		float startScale = ViewHelper.getScaleX(target);

		this.startAlpha = startAlpha;
		this.startScale = startScale;
		
		// Example: alpha 1 and scale 1 fall to 0.3 at the midpoint, about 265 ms in under the
		// linear default, and then return to 1.
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[] {
				startAlpha, 0.3F * startAlpha, startAlpha
		});
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[] {
				startScale, 0.3F * startScale, startScale
		});
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[] {
				startScale, 0.3F * startScale, startScale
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
