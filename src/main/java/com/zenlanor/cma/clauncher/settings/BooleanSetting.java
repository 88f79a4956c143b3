/*
 * Exposes a single on/off value through isChecked.
 */
package com.zenlanor.cma.clauncher.settings;

public interface BooleanSetting {
	public boolean isChecked();
}
