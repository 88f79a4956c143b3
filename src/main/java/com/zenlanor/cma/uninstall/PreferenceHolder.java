/*
 * Empty final class with no members, holding no preferences or state.
 */
package com.zenlanor.cma.uninstall;

public final class PreferenceHolder {
}
