package com.zenlanor.cma.clauncher.menu.switches;

/**
 * Marker for tiles that keep themselves in step with a system setting (they register a receiver
 * while shown).
 */
public interface SwitchBinding {
}
