// Adapter for NineOldAndroids' ValueAnimator.AnimatorUpdateListener under the renamed interface
// com.zenlanor.cma.AnimatorUpdateListener; AnimatorValue.addUpdateListener bridges the frames to
// it.
package com.zenlanor.cma;

public interface AnimatorUpdateListener {
    void onAnimationUpdate(AnimatorValue animation);
}
