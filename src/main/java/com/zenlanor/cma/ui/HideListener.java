/*
 * Interface with no methods; SlideHideLayout stores an instance through setHideListener.
 */
package com.zenlanor.cma.ui;

public abstract interface HideListener {
}
