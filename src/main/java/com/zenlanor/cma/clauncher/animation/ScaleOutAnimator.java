/*
 * Shrinks a view to nothing: both scales run from 1 to 0 over 400 ms, regardless of the view's
 * current scale. create returns null when DeviceUtils.supportsAnimation() is false.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class ScaleOutAnimator extends ViewAnimator
{
	private AnimatorListenerAdapter listener;

	private ScaleOutAnimator(View v)
	{
		super(v);
		this.listener = new ScaleOutListener(this);
		this.duration = 400;
	}
	
	public static final ScaleOutAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new ScaleOutAnimator(v);
		}
		return null;
	}

	@Override
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;
		
		// startScale is stored as 1, and ScaleOutListener writes it back when the animation ends
		// or is cancelled, so after the shrink the view returns to scale 1 at once.
		float startScale = 1.0F;
		
		this.startScale = startScale;
		
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[] {
				startScale, 0.0F
		});
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[] {
				startScale, 0.0F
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
