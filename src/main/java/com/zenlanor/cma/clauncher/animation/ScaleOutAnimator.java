package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.ax;
import com.zenlanor.cma.ay;
import com.zenlanor.cma.bb;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class ScaleOutAnimator extends ViewAnimator
{
	private ax listener;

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
	protected final ay createAnimator()
	{
		if (target == null)
			return null;
		
		// The scale always starts from 1, not from the view's current scale.
		float startScale = 1.0F;
		
		this.startScale = startScale;
		
		// The view shrinks from 1 to 0 over 400 ms.
		bb scaleXAnimator = bb.a(target, "scaleX", new float[] {
				startScale, 0.0F
		});
		bb scaleYAnimator = bb.a(target, "scaleY", new float[] {
				startScale, 0.0F
		});

		if (this.animator == null)
		{
			this.animator = new ay();
			this.animator.a(scaleXAnimator, scaleYAnimator);
			this.animator.b(this.duration);
			this.animator.a(this.startDelay);
			this.animator.a(this.interpolator);
			this.animator.a(this.listener);
		}

		return this.animator;
	}
}
