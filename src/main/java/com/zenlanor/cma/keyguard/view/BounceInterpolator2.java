/*
 * Bounce easing built from four parabolic pieces, mapping t = 0 to 0 and t = 1 to 1.
 */
package com.zenlanor.cma.keyguard.view;

import android.view.animation.Interpolator;

public final class BounceInterpolator2 implements Interpolator {
	@Override
	public final float getInterpolation(float t) {
		float s = 7.5625F;

		// Example: t = 0.5 falls in the second piece, so 7.5625 × (0.5 − 0.5455)² + 0.75 ≈ 0.7656.
		return t < 1 / 2.75 ? s * t * t : t < 2 / 2.75 ? s
				* (t - (1.5F / 2.75F)) * (t - (1.5F / 2.75F)) + 0.75F
				: t < 2.5 / 2.75F ? s * (t - (2.25F / 2.75F))
						* (t - (2.25F / 2.75F)) + 0.9375F : s
						* (t - (2.625F / 2.75F)) * (t - (2.625F / 2.75F))
						+ 0.984375F;
	}
}
