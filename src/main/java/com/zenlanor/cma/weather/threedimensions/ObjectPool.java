/*
 * Stack-style pool: the constructor pre-fills 25 objects, obtain() pops the last one or creates a
 * new one when empty, and release() pushes back without a cap.
 */
package com.zenlanor.cma.weather.threedimensions;

import java.util.ArrayDeque;
import java.util.Deque;

abstract class ObjectPool<T> {
    private final Deque<T> pool = new ArrayDeque<T>(25);

    ObjectPool() {
        for (int i = 0; i < 25; i++) {
            // create() runs inside this superclass constructor, so subclass fields are still unset
            // here.
            pool.addLast(create());
        }
    }

    protected abstract T create();

    final T obtain() {
        return pool.isEmpty() ? create() : pool.removeLast();
    }

    final void release(T object) {
        pool.addLast(object);
    }
}
