// Adapter for NineOldAndroids' Animator.AnimatorListener under the renamed interface
// com.zenlanor.cma.AnimatorListener; AnimationEvent.addListener bridges the real events to it.
package com.zenlanor.cma;

public interface AnimatorListener {
    void onAnimationStart(AnimationEvent animation);

    void onAnimationEnd(AnimationEvent animation);

    void onAnimationCancel(AnimationEvent animation);

    void onAnimationRepeat(AnimationEvent animation);
}
