/*
 * Callback a Command calls through notifyClosed once it has finished or its dialog was dismissed.
 */
package com.zenlanor.cma.notification;

public interface CloseListener {
    void onFinish();
}
