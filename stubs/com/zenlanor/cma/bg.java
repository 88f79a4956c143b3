// Adapter for NineOldAndroids' ValueAnimator.AnimatorUpdateListener under its obfuscated name
// com.zenlanor.cma.bg: a = onAnimationUpdate.
package com.zenlanor.cma;

public interface bg {
    void a(bd animator);
}
