package com.zenlanor.cma;

/**
 * Fixed facts about this launcher build.
 */
public final class LauncherConfig {
    /** The launcher's own application package. */
    public static final String PACKAGE_NAME = "com.storeos.ilauncher.iphonex.applelauncher";

    private LauncherConfig() {
    }
}
