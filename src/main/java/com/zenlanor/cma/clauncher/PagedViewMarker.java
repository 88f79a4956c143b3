/*
 * Declares no methods; a type takes part simply by implementing it.
 */
package com.zenlanor.cma.clauncher;

public abstract interface PagedViewMarker {}
