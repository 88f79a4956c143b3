/*
 * Runs after a returning drop and reads its state from the DropCompleteRunnable that posted it. A
 * workspace item whose container is -101 is shown, and the hotseat positions are refreshed. Other
 * workspace items are hidden and kept as the target's pendingView. A folder shortcut gets
 * labelFlag set when the target did not accept the drop. Hotseat layout is re-enabled last.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class DropFinishRunnable implements Runnable {
    final DropCompleteRunnable parent;

    DropFinishRunnable(DropCompleteRunnable dropCompleteRunnable) {
        parent = dropCompleteRunnable;
    }

    @Override
    public final void run() {
        if (parent.dragObject.dragSource instanceof Workspace) {
            if (parent.dragObject.dragInfo != null) {
                if (((ItemInfo2) parent.dragObject.dragInfo).container == -101L) {
                    parent.dragView.setVisibility(View.VISIBLE);
                    parent.target.launcher.getHotseat().refreshItemPositions();
                } else {
                    parent.dragView.setVisibility(View.INVISIBLE);
                    parent.target.pendingView = parent.dragView;
                }
            }
        } else if (parent.dragObject.dragSource instanceof Folder && parent.dragObject.dragInfo instanceof ShortcutInfo) {
            if (!parent.target.acceptsDrop) {
                ((ShortcutInfo) parent.dragObject.dragInfo).labelFlag = true;
            }
        }
        parent.target.launcher.getHotseat().layoutEnabled = true;
    }
}
