/*
 * Maps x to (1 - t/(t+x)) / (1 - t/(t+1)), scaled so that 0 gives 0 and 1 gives 1; with t = 0.3,
 * an input of 0.5 gives 0.8125.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

final class TensionInterpolator implements Interpolator
{
	private float tension;

	public TensionInterpolator(float tension)
	{
		this.tension = tension;
	}

	public final float getInterpolation(float input)
	{
		return (1.0F - this.tension / (this.tension + input)) / (1.0F - this.tension / (this.tension + 1.0F));
	}
}
