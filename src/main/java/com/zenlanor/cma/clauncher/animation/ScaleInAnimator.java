package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.ax;
import com.zenlanor.cma.ay;
import com.zenlanor.cma.bb;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

public final class ScaleInAnimator extends ViewAnimator
{
	private ax listener;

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
	protected final ay createAnimator()
	{
		if (target == null)
			return null;

		// The scale always runs from 0 up to 1, whatever the view's current scale.
		float startScale = 1.0F;

		this.startScale = startScale;
		
		bb scaleXAnimator = bb.a(target, "scaleX", new float[] {
				0.0F, startScale
		});
		bb scaleYAnimator = bb.a(target, "scaleY", new float[] {
				0.0F, startScale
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
