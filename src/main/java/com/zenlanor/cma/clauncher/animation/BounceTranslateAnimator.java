/*
 * Bounces a view vertically. createAnimator records the view's current translationY and builds one
 * translationY animator that swings between that value and a fixed point 13 dp above zero
 * translation, five times over 960 ms, ending on the start value. create returns null when
 * DeviceUtils.supportsAnimation() is false, so callers must check the result.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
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
	private AnimatorListenerAdapter listener;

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
	protected final AnimatorSet createAnimator()
	{
		if (target == null)
			return null;

		this.startTranslationY = ViewHelper.getTranslationY(target);

		float start = this.startTranslationY;
		// end does not depend on start. With translationOffset at its Float.MIN_VALUE default, end
		// is about minus 13 dp, so a view at translationY 20, with 13 dp as 39 px, swings between
		// 20 and -39.
		float end = this.translationOffset - ScreenUtils.dipToPx(LauncherApplication.getInstance(), 13.0f);

		// Eleven keyframes make ten legs, each about 96 ms of the 960 ms under the default linear
		// interpolator.
		ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(target, "translationY",
				new float[] {
						start, end, start, end, start, end, start, end, start, end, start
				});

		if (this.animator == null)
		{
			this.animator = new AnimatorSet();
			this.animator.playTogether(translationYAnimator);
			this.animator.setDuration(this.duration);
			this.animator.setStartDelay(this.startDelay);
			this.animator.setInterpolator(this.interpolator);
			this.animator.addListener(this.listener);
		}

		return this.animator;
	}
}
