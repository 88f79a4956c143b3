/*
 * Emergency exit modes for the keyguard, each holding an integer code.
 */
package com.zenlanor.cma.keyguard.activity;

public enum KeyguardEmergencyMode {
    NONE(0), NO_EMERGENCY(1), HOLD_BACK_KEY_TEN_SEC(2);
    int code;

    KeyguardEmergencyMode(int code) {
        this.code = code;
    }
}
