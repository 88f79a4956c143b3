/*
 * Receives the password string produced when a pattern input is submitted.
 */
package com.zenlanor.cma.keyguard.view;

public interface PatternInputCallback {
	void onInputSubmitted(String password);
}
