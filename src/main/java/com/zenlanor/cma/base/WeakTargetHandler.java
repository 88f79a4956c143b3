/*
 * Routes main-looper messages to a subclass together with a weakly held target, so a pending
 * message leaves the target collectable.
 */
package com.zenlanor.cma.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its target weakly, so a pending message does not keep a view
 * or activity alive; each message is handed over with the target, null once it is gone.
 */
public abstract class WeakTargetHandler extends Handler {
    private final WeakReference<Object> target;

    public WeakTargetHandler(Object target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<Object>(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        // get() yields null after the target was collected, so every subclass must check it before
        // use.
        handleTargetMessage(msg, target.get());
    }

    public abstract void handleTargetMessage(Message msg, Object target);
}
