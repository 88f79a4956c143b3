package com.zenlanor.cma.iconres;

/**
 * Where a theme's icons come from; a provider is told its source with setDataSource.
 */
public interface IconSource {
}
