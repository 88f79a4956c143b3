/*
 * Holds only constants; the private constructor keeps it from being instantiated.
 */
package com.zenlanor.elegant.analytics;

/**
 * Values sent with analytics events.
 */
public final class AnalyticsEvents {

    /** Value of an event that counts only that it happened. */
    public static final long DEFAULT_VALUE = 1L;

    private AnalyticsEvents() {
    }
}
