/*
 * A timer task bound to one manager at construction; when it fires it reads the manager's refCount
 * and releases that manager only while the count is still zero.
 */
package com.zenlanor.elegant;

import java.util.TimerTask;

/**
 * Releases the manager's queues and caches once no screen holds a reference any more.
 */
final class ReleaseTask extends TimerTask {

    private final AppDataManager manager;

    ReleaseTask(AppDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A screen may have taken a new reference during the delay.
        if (manager.refCount == 0) {
            AppDataManager.release(manager);
        }
    }
}
