/*
 * A single-callback interface: setMessageVisible forwards straight to onMsgCoverToggled, so
 * implementers override only that one method.
 */
package com.zenlanor.cma.keyguard.view;

/**
 * The host's messages to the lock root: whether the message strip shows.
 */
public interface KeyguardHostCallback {
    void onMsgCoverToggled(boolean enabled);

    /** The message strip shows exactly when its cover does. */
    default void setMessageVisible(boolean visible) {
        onMsgCoverToggled(visible);
    }
}
