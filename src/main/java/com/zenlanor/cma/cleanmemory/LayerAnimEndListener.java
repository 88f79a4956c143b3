/*
 * When the layer's animator ends, starts the layer's release animation. The other callbacks do
 * nothing.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.Animator;

final class LayerAnimEndListener implements Animator.AnimatorListener {
    LayerAnimEndListener(CleanMemoryLayer layer) {
        this.layer = layer;
    }

    final CleanMemoryLayer layer;

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CleanMemoryLayer.startReleaseAnimation(this.layer);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
