package com.zenlanor.cma.keyguard.view;

/**
 * Outcome of setting or verifying a pattern.
 */
public interface PatternResultCallback {
    void onSuccess();

    void onFailure();
}
