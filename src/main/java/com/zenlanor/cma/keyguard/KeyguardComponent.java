/*
 * Calls a lock host makes into a lock view: the view implements them, and the host decides when
 * each one happens.
 */
package com.zenlanor.cma.keyguard;

import com.zenlanor.cma.keyguard.notification.NotificationInfo;

/**
 * A lock-window view driven by its host: shown/hidden, reset, cleaned up, fed notifications, and
 * asked to unlock.
 */
public interface KeyguardComponent {
    void onKeyguardStateChanged(boolean active, int restoreScreenOn);

    void onReset();

    void onCleanup();

    void onNotificationUpdated(NotificationInfo info);

    void unlock(int what);
}
