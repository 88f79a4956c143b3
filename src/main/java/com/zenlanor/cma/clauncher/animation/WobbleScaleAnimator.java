/*
 * Wobbles a view's size over 330 ms: scaleX and scaleY pass through 97%, 100%, 103%, 100% and 98%
 * of the current scaleX and end where they began. Both start values are stored for
 * WobbleScaleListener. create returns null when DeviceUtils.supportsAnimation() is false.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.view.ViewHelper;

public final class WobbleScaleAnimator extends ViewAnimator
{
	private AnimatorListenerAdapter listener;
	
	private WobbleScaleAnimator(View v)
	{
		super(v);
		this.listener = new WobbleScaleListener(this);
		this.duration = 330;
	}
	
	public static final WobbleScaleAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new WobbleScaleAnimator(v);
		}
		return null;
	}

	@Override
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;
		
		// scaleX is read for both axes, so scaleY starts and ends at the scaleX value.
		float start = ViewHelper.getScaleX(target);
		float startScale = start;
		
		// At scale 1.0 the keyframes are 1, 0.97, 1, 1.03, 1, 0.98 and 1, which make six legs of
		// 55 ms each under the linear default.
		float p1 = 0.97F * startScale;
		float p2 = 1.0F * startScale;
		float p3 = 1.03F * startScale;
		float p4 = 1.0F * startScale;
		float p5 = 0.98F * startScale;
		float end = 1.0F * startScale;

		// Both are captured so the listener restores scaleX and scaleY.
		this.startScale = start;
		this.startScaleY = start;

		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[] {
				start, p1, p2, p3, p4, p5, end
		});
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[] {
				start, p1, p2, p3, p4, p5, end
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
