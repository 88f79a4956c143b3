/*
 * A thread whose only work, once started, is deleting the flag file; File.delete signals failure
 * only by returning false, and that result is dropped.
 */
package com.zenlanor.cma.clauncher;

import java.io.File;

/**
 * Deletes the flag_all_app marker once the all-apps table is being rebuilt, so it is rebuilt once.
 */
final class MarkAllAppsFlagTask extends Thread {
    final LoaderTask owner;
    final File flag;

    MarkAllAppsFlagTask(LoaderTask owner, File flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        flag.delete();
    }
}
