// Adapter for NineOldAndroids' Animator.AnimatorListener under its obfuscated name com.e.a.b_2:
// a = onAnimationStart, b = onAnimationEnd, c = onAnimationCancel, d = onAnimationRepeat.
package com.e.a;

public interface b_2 {
    void a(a_2 animator);

    void b(a_2 animator);

    void c(a_2 animator);

    void d(a_2 animator);
}
