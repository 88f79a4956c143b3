// Adapter for NineOldAndroids' AnimatorListenerAdapter under its obfuscated name com.e.a.d:
// empty callbacks of b_2 for subclasses to override.
package com.e.a;

public abstract class d implements b_2 {
    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {
    }
}
