/*
 * Bridges background icon loading to the UI thread: view updates are posted in order, and a task
 * can wait until all earlier ones have run.
 */
package com.zenlanor.cma.iconres;

/**
 * Where an icon loaded in the background is handed back: the view's update runs on the UI thread.
 */
public interface IconLoadCallback {
    void post(Runnable update);

    /**
     * Runs the task on the UI thread once every update posted before it has run.
     */
    void runWhenDone(Runnable task);
}
