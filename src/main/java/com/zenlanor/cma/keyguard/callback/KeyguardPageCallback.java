/*
 * Contract for each lock-screen page: the five lifecycle calls are required. The other four have
 * empty defaults, so a page overrides only the ones for content it displays.
 */
package com.zenlanor.cma.keyguard.callback;

import com.zenlanor.cma.keyguard.notification.NotificationInfo;

/**
 * Life of a lock-screen page. The greeting, date, notification and account events concern only
 * pages that show them; a page without them lets them pass.
 */
public interface KeyguardPageCallback {
    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    default void refreshGreeting() {
    }

    default void refreshDate() {
    }

    default void onNotificationChanged(NotificationInfo info) {
    }

    default void onAccountResult(boolean success, int accountId) {
    }
}
