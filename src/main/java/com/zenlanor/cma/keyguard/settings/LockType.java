/*
 * Stored by ordinal, so reordering or inserting constants changes what saved values mean.
 */
package com.zenlanor.cma.keyguard.settings;

/**
 * How the lock screen is locked; the ordinal is what is stored.
 */
public enum LockType {
    NONE, DIGITAL, PATTERN
}
