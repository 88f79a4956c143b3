/*
 * Marker interface with no methods; FragmentTabsPager tests page fragments against it with
 * instanceof.
 */
package com.zenlanor.cma;

public interface TabPageMarker {
}
