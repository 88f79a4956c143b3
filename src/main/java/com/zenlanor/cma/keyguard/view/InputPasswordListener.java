/*
 * One-method callback the password frame registers to follow digit entry.
 */
package com.zenlanor.cma.keyguard.view;

/**
 * Told how many digits of the password are entered (0 to 4).
 */
interface InputPasswordListener {
    void onInputCountChanged(int count);
}
