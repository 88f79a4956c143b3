/*
 * Reflects TensionInterpolator(0.35) through the point (0.5, 0.5): f(t) = 1 - g(1 - t), so f(0) =
 * 1 - g(1) and f(1) = 1 - g(0).
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

final class ReverseInterpolator implements Interpolator {
  private TensionInterpolator tension = new TensionInterpolator(0.35f);
  
  public ReverseInterpolator() {
  }
  
  @Override
  public final float getInterpolation(float t) {
    return 1.0f - tension.getInterpolation(1.0f - t);
  }
}
