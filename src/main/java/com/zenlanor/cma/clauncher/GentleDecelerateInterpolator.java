package com.zenlanor.cma.clauncher;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class GentleDecelerateInterpolator implements Interpolator
{
	private final DecelerateInterpolator decelerator = new DecelerateInterpolator(0.75F);
	private final TensionInterpolator tensionInterpolator = new TensionInterpolator(0.3F);

	/**
	 * The input is first shaped by tension 0.3, then by a mild decelerate factor of 0.75; both
	 * keep 0 at 0 and 1 at 1.
	 */
	public final float getInterpolation(float input)
	{
		return this.decelerator.getInterpolation(this.tensionInterpolator.getInterpolation(input));
	}
}
