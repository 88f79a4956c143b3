package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.ax;
import com.zenlanor.cma.ay;
import com.zenlanor.cma.bb;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.elegant.util.ScreenUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 上下震荡
 *
 */
public final class BounceTranslateAnimator extends ViewAnimator
{
	private ax listener;

	private BounceTranslateAnimator(View v)
	{
		super(v);
		this.listener = new BounceTranslateListener(this);
		this.duration = 960;
	}

	public static final BounceTranslateAnimator create(View v)
	{
		if (DeviceUtils.supportsAnimation())
		{
			return new BounceTranslateAnimator(v);
		}
		return null;
	}

	@Override
	protected final ay createAnimator()
	{
		if (target == null)
			return null;

		this.startTranslationY = ViewHelper.getTranslationY(target);

		float start = this.startTranslationY;
		// translationOffset is never set here, so it keeps its marker value and the peak is about
		// 13 dp above zero, not above the start.
		float end = this.translationOffset - ScreenUtils.dipToPx(LauncherApplication.getInstance(), 13.0f);

		// Eleven keyframes give five full up-and-back bounces over 960 ms.
		bb translationYAnimator = bb.a(target, "translationY",
				new float[] {
						start, end, start, end, start, end, start, end, start, end, start
				});

		if (this.animator == null)
		{
			this.animator = new ay();
			this.animator.a(translationYAnimator);
			this.animator.b(this.duration);
			this.animator.a(this.startDelay);
			this.animator.a(this.interpolator);
			this.animator.a(this.listener);
		}

		return this.animator;
	}
}
