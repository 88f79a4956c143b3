package com.zenlanor.cma.clauncher;

/**
 * Lets tests in other packages start the home screen and wait for its work.
 */
public final class HomeTestSupportAccess {
    private HomeTestSupportAccess() {
    }

    public static Launcher startHome() {
        return HomeTestSupport.startHome().get();
    }

    public static void idle() {
        HomeTestSupport.idle();
    }
}
