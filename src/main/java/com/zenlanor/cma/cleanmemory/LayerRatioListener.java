/*
 * Drives the layer's gauge from an animated ratio. The gauge shows the target percent, and the
 * label dips to zero and rises back.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;

final class LayerRatioListener implements ValueAnimator.AnimatorUpdateListener {
    LayerRatioListener(CleanMemoryLayer layer) {
        this.layer = layer;
    }

    final CleanMemoryLayer layer;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float ratio = (Float) animator.getAnimatedValue();
        this.layer.progressView.setPercent(this.layer.targetProgress);
        this.layer.progressView.setRatio(ratio);
        // The label falls from progress at ratio 0 to 0 at ratio 0.5 and back to progress at ratio
        // 1. For example, progress 60 and ratio 0.25 give 30%.
        this.layer.percentText.setText((int) (Math.abs(0.5D - ratio) / 0.5D * this.layer.progress)
                + "%");
    }
}
