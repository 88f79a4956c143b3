/*
 * Runnable posted on the service's handler that starts a MessageCheckThread unless the service
 * already holds one, so overlapping starts don't create concurrent checks.
 */
package com.zenlanor.cma.notification;

final class CheckThreadStarter implements Runnable {
    
    final C2DMService service;

    CheckThreadStarter(C2DMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.checkThread == null) {
            service.checkThread = new MessageCheckThread(service);
            service.checkThread.start();
        }
    }
    
}
