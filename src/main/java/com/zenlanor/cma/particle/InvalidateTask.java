/*
 * Runnable that SceneHelper posts with a delay; when it runs, it invalidates the helper's current
 * view, or does nothing once that view is cleared.
 */
package com.zenlanor.cma.particle;

final class InvalidateTask implements Runnable {
    final SceneHelper owner;
     
    InvalidateTask(final SceneHelper sceneHelper) {
        super();
        this.owner = sceneHelper;
    }
    
    @Override
    public final void run() {
        if (this.owner.view != null) {
            this.owner.view.invalidate();
        }
    }
}
