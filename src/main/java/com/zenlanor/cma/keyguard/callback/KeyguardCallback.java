/*
 * Two argument-free notifications, so implementers get no detail through the call itself.
 */
package com.zenlanor.cma.keyguard.callback;

/**
 * Told when the lock screen shows and when something happens on it.
 */
public interface KeyguardCallback {
    void onKeyguardShown();

    void onKeyguardEvent();
}
