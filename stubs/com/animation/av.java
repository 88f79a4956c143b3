// Adapter for NineOldAndroids' ValueAnimator.AnimatorUpdateListener under its obfuscated name
// com.animation.av: a = onAnimationUpdate.
package com.animation;

public interface av {
    void a(ao animator);
}
