package com.zenlanor.cma.iconres;

/**
 * The built-in icons, used when no theme is applied.
 */
public final class DefaultIconSource implements IconSource {
}
