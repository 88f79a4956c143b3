/*
 * Base for one-shot view animations. Subclasses build an AnimatorSet in createAnimator from the
 * target's current state and record its starting values here. Their listeners use those values to
 * restore the view when the set ends or is cancelled. Float.MIN_VALUE in a start field means
 * nothing was recorded.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;

public abstract class ViewAnimator
{
	protected long startDelay = 10L;
	protected long duration = 350L;
	protected Interpolator interpolator = new LinearInterpolator();

	protected AnimatorSet animator;

	protected View target;

	/************* 初始状态，用于动画复原 ********************************/
	// view初始设置的alpha值
	protected float startAlpha = Float.MIN_VALUE;

	// view初始设置的scale值
	protected float startScale = Float.MIN_VALUE;

	// view初始设置的scaleY值
	protected float startScaleY = Float.MIN_VALUE;

	// view初始设置的translation偏移值
	protected float translationOffset = Float.MIN_VALUE;

	// view初始设置的translationY值
	protected float startTranslationY = Float.MIN_VALUE;

	protected float startRotation = Float.MIN_VALUE;

	protected float startRotationY = Float.MIN_VALUE;

	ViewAnimator(View t)
	{
		this.target = t;
	}

	public final boolean isRunning()
	{
		return animator != null ? animator.isRunning() : false;
	}

	public final void start()
	{
		if (!isRunning())
		{
			// A start while the set is running is ignored, and a null result, returned when target
			// is null, runs nothing. Subclasses configure the set only while it is null, so later
			// starts reuse the first set, with its first keyframes, duration, delay and
			// interpolator.
			this.animator = createAnimator();
			if (this.animator != null)
				this.animator.start();
		}
	}

	public final ViewAnimator setDuration(long duration)
	{
		if (duration > 0)
		{
			this.duration = duration;
		}
		return this;
	}

	public final ViewAnimator setStartDelay(long delay)
	{
		// A zero or negative delay becomes 1 ms, while setDuration ignores non-positive values and
		// keeps the old duration.
		if (delay > 0)
		{
			this.startDelay = delay;
		}
		else
		{
			this.startDelay = 1;
		}
		return this;
	}

	protected abstract AnimatorSet createAnimator();
}
