/*
 * Modes a lock view can run in, each carrying a fixed numeric code.
 */
package com.zenlanor.cma.keyguard.view;

public enum KeyguardLockMode {
    NONE(0),
    SETTING(1),
    LOCK(2),
    VERIFICATION(3);
    
    private int code;
    
    private KeyguardLockMode(int code) {
    	this.code = code;
    }
}
