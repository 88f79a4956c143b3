/*
 * Queues work on one background thread for the whole process, so tasks run one at a time in the
 * order they were submitted.
 */
package com.zenlanor.cma.clauncher.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image downloads and decodes one after another on a single background thread.
 */
public final class BitmapLoader {
    private static BitmapLoader instance;
    /**
     * Created when the class loads and never shut down by the code here, so its thread outlives
     * any single caller.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BitmapLoader() {
    }

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
