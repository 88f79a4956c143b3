/*
 * Callback that OverScrollView invokes with its distance from the resting offset.
 */
package com.zenlanor.cma;

/**
 * Told how far an OverScrollView is from its resting offset: y is negative while the content is
 * pulled down past it, and progress is that offset.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int y, int progress);
}
