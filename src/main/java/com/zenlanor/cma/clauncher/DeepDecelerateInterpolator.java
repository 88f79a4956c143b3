/*
 * Feeds the ReverseInterpolator output into a factor-3 DecelerateInterpolator, which maps x to
 * 1-(1-x)^6; an input of 0.5 to that stage yields about 0.984.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class DeepDecelerateInterpolator implements Interpolator
{
	private final ReverseInterpolator baseInterpolator = new ReverseInterpolator();
	private final DecelerateInterpolator decelerator = new DecelerateInterpolator(3.0F);

	public final float getInterpolation(float input)
	{
		return this.decelerator.getInterpolation(this.baseInterpolator.getInterpolation(input));
	}
}
