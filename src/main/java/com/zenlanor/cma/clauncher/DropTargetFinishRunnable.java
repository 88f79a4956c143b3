package com.zenlanor.cma.clauncher;

final class DropTargetFinishRunnable implements Runnable {
	final HomeShortcutDropTarget target;
	final DragObject item;

	DropTargetFinishRunnable(final HomeShortcutDropTarget target,
			final DragObject item) {
		this.target = target;
		this.item = item;
	}

	public final void run() {
		target.searchDropTargetBar.onComplete();
		// 1004 has no break. It completes the deferred drop and then also runs the 1002 handling.
		switch (target.targetState) {
		case 1004:
			item.dropPending = false;
			target.launcher.completeDeferredDrop(item);
		case 1002:
			HomeShortcutDropTarget.removeDraggedItem(target, item);
			break;
		// Assumes the source is an AppsCustomizePagedView and the item a BaseFolderItem, otherwise
		// the cast throws.
		case 1003:
			((AppsCustomizePagedView) item.dragSource)
					.removeFolder((BaseFolderItem) item.dragItem);
			break;
		case 1006:
			item.dropPending = false;
			break;
		case 1005:
			HomeShortcutDropTarget.prepareHomeItem(target, item);
			break;
		}
		// -1 is opaque white.
		target.targetText.setTextColor(-1);
		if (target.currentTransition != null)
			target.currentTransition.resetTransition();
	}
}
