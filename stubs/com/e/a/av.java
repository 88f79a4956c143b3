// Adapter for NineOldAndroids' ValueAnimator.AnimatorUpdateListener under its obfuscated name
// com.e.a.av: a = onAnimationUpdate.
package com.e.a;

public interface av {
    void a(ao animator);
}
