/*
 * Finishes a drop on the delete target. It signals completion and runs the fling-to-delete
 * handling. Unless the DragObject asks for an animated return or the workspace is locked, it shows
 * the drag view again over an open folder or animates it back into a workspace position. With
 * animateReturn, a DropFinishRunnable runs 250 ms later and re-enables hotseat layout; otherwise
 * layout is re-enabled here. The target's text color and cross-fade are reset in every case.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class DropCompleteRunnable implements Runnable {
    final DragObject dragObject;
    final View dragView;
    final DeleteDropTarget target;

    DropCompleteRunnable(final DeleteDropTarget target, final DragObject dragObject, final View dragView) {
        this.target = target;
        this.dragObject = dragObject;
        this.dragView = dragView;
    }

    @Override
    public final void run() {
        target.dragController.onComplete();
        DeleteDropTarget.onFlingToDeleteCompleted(target, dragObject);
        if (!dragObject.animateReturn && !target.launcher.isWorkspaceLocked()) {
            if (target.launcher.getWorkspace().getOpenFolder() != null) {
                dragObject.dragView.setVisibility(View.VISIBLE);
            } else if (dragObject.dragSource instanceof Workspace && dragObject.dragInfo != null) {
                if (((ItemInfo2) dragObject.dragInfo).container == -101L) {
                    target.launcher.getHotseat().refreshItemPositions();
                }
                if (dragView != null) {
                    target.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, dragView, null);
                }
            }
        }
        if (dragObject.animateReturn) {
            target.postDelayed(new DropFinishRunnable(this), 250L);
        } else {
            target.launcher.getHotseat().layoutEnabled = true;
        }
        target.textView.setTextColor(target.textColors);
        target.crossFadeDrawable.resetTransition();
    }
}
