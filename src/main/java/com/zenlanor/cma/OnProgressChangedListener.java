/*
 * Single-method callback through which a caller receives progress as one float value.
 */
package com.zenlanor.cma;

/**
 * Told how far something has gone, from 0 to 1.
 */
public interface OnProgressChangedListener {
    void onProgressChanged(float progress);
}
