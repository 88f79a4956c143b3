package com.zenlanor.cma.ui;

/**
 * Marker interface with no methods.
 */
public interface PullListener
{
}
