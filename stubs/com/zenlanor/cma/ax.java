// Adapter for NineOldAndroids' AnimatorListenerAdapter under its obfuscated name
// com.zenlanor.cma.ax: empty callbacks of aw for subclasses to override.
package com.zenlanor.cma;

public abstract class ax implements aw {
    @Override
    public void a(at animator) {
    }

    @Override
    public void b(at animator) {
    }

    @Override
    public void c(at animator) {
    }

    @Override
    public void d(at animator) {
    }
}
