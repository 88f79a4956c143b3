/*
 * Ease-out curve 1 + (t - 1)^5: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

final class QuarticEaseOutInterpolator
  implements Interpolator
{
  public QuarticEaseOutInterpolator() {}

  public final float getInterpolation(float t)
  {
    t -= 1.0F;
    return 1.0F + t * (t * t * t * t);
  }
}
