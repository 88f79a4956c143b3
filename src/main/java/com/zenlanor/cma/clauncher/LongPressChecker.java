/*
 * Delayed check that performs a widget host view's long click. It fires only if the view is still
 * attached and focused, is not told to skip, and is in the window attachment recorded by
 * rememberAttachCount. A successful long click is then marked as performed.
 */
package com.zenlanor.cma.clauncher;

final class LongPressChecker implements Runnable {
    private int attachCount;
    final CmaWidgetHostView hostView;

    LongPressChecker(final CmaWidgetHostView hostView) {
        this.hostView = hostView;
    }

    @Override
    public final void run() {
        if (hostView.getParent() != null && hostView.hasWindowFocus()
                && attachCount == hostView.getWindowAttachCount() && !hostView.skipLongPress
                && hostView.performLongClick()) {
        	CmaWidgetHostView.markLongPressPerformed(hostView);
        }
    }

    public final void rememberAttachCount() {
        attachCount = hostView.getWindowAttachCount();
    }
}
