/*
 * Shows an animated Integer percent on the layer's gauge and label.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;

final class PercentTextListener implements ValueAnimator.AnimatorUpdateListener {
    PercentTextListener(CleanMemoryLayer layer) {
        this.layer = layer;
    }

    final CleanMemoryLayer layer;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int percent = (Integer) animator.getAnimatedValue();
        this.layer.progressView.setPercent(percent);
        this.layer.percentText.setText(percent + "%");
    }

}
