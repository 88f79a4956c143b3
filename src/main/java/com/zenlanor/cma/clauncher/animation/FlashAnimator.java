package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.ax;
import com.zenlanor.cma.ay;
import com.zenlanor.cma.bb;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 
 * 闪烁
 *
 */
public final class FlashAnimator extends ViewAnimator
{
	private ax listener;
	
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
	protected final ay createAnimator()
	{
		if (target == null)
			return null;
		
		float startAlpha = ViewHelper.getAlpha(target);
		
		float startScale = ViewHelper.getScaleX(target);

		this.startAlpha = startAlpha;
		this.startScale = startScale;
		
		// Alpha and scale both dip to 30% and come back; for scale 1 the low point is 0.3.
		bb alphaAnimator = bb.a(target, "alpha", new float[] {
				startAlpha, 0.3F * startAlpha, startAlpha
		});
		bb scaleXAnimator = bb.a(target, "scaleX", new float[] {
				startScale, 0.3F * startScale, startScale
		});
		bb scaleYAnimator = bb.a(target, "scaleY", new float[] {
				startScale, 0.3F * startScale, startScale
		});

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
