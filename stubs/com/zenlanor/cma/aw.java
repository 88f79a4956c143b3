// Adapter for NineOldAndroids' Animator.AnimatorListener under its obfuscated name
// com.zenlanor.cma.aw: a = onAnimationStart, b = onAnimationEnd, c = onAnimationCancel,
// d = onAnimationRepeat.
package com.zenlanor.cma;

public interface aw {
    void a(at animator);

    void b(at animator);

    void c(at animator);

    void d(at animator);
}
