/*
 * Settles a pending drop on the drop target once the target has been in state 1004. If the
 * launcher can drop onto a screen, it marks the drag as deferred, tells the drag source and
 * switches the target to the screen state 1002 with its transition. A drag that came from a Folder
 * is then always turned into a cancel, state 1006.
 */
package com.zenlanor.cma.clauncher;

import com.ralterix.ilauncher.testflurry.R;

final class DropTargetStateRunnable implements Runnable {
	final HomeShortcutDropTarget target;

	DropTargetStateRunnable(final HomeShortcutDropTarget target) {
		this.target = target;
	}

	public final void run() {
		// Any state other than 1004 means the drop has already been resolved, so nothing is done.
		if (target.targetState != 1004) {
			return;
		}
		if (target.launcher.canDropToScreen()) {
			// Set before onDropInView so the source sees the drop as deferred when it handles it.
			target.dragInfo.deferred = true;
			target.dragInfo.dragSource.onDropInView(target, target.dragInfo,
					true);
			target.dragInfo.dropPending = true;
			target.launcher.setDropToScreen(true);
			if (target.targetState != 1002) {
				target.targetText.setText(R.string.drop_target_screen);
				target.currentTransition = target.screenTransition;
				target.targetIcon.setImageDrawable(target.currentTransition);
				target.currentTransition.startTransition(0);
				target.targetState = 1002;
				if (target.forceAccept) {
					target.launcher.getDropTargetBar().getHomeShortcutDropTarget()
							.hideTarget(true);
				}
			}
		}
		// This check runs even after the screen branch, so a folder source ends in 1006 with
		// deferred and dropPending cleared, even if the state became 1002 just above.
		if (target.dragInfo.dragSource instanceof Folder) {
			target.dragInfo.deferred = false;
			target.dragInfo.dropPending = false;
			target.targetText.setText(R.string.str_cancel);
			target.targetState = 1006;
			target.currentTransition = target.cancelTransition;
			target.targetIcon.setImageDrawable(target.currentTransition);
			target.currentTransition.startTransition(0);
		}
	}
}
