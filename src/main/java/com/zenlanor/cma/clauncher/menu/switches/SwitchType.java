package com.zenlanor.cma.clauncher.menu.switches;

/**
 * Kinds of switch tile; SwitchFactory builds the first twelve and throws for EFFECT onward.
 */
public enum SwitchType {
    WIFI, MOBILE_NETWORK, SOUND, BLUETOOTH, GPS, FLIGHT_MODE, VIBRATE, BRIGHT, SYNC_ACCOUNT, SLEEP, ROTATION, FLASH, EFFECT,
    THEME, WALLPAPER, SCREEN, FEEDBACK, SYSTEM_SETTINGS, LAUNCHER_SETTINGS
}
