package com.zenlanor.cma.clauncher;

import android.content.ComponentName;

import java.util.ArrayList;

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
		switch (target.targetState) {
		case 1004:
			item.dropPending = false;
			HomeShortcutDropTarget.prepareHomeItem(target, item);
			// With no room on any page the drop is cancelled: the item goes back where it came
			// from, with its row.
			if (!target.launcher.completeDeferredDrop(item)) {
				target.targetState = 1006;
			}
			break;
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
			// The app is hidden as the hidden-app list hides it, and leaves the folder for good.
			ComponentName component = item.dragInfo instanceof AppInfo
					? ((AppInfo) item.dragInfo).componentName
					: ((ShortcutInfo) item.dragInfo).intent.getComponent();
			ArrayList<AppInfo> hidden = new ArrayList<AppInfo>();
			for (AppInfo app : ItemDatabase.getAllApps()) {
				if (component.equals(app.componentName)) {
					hidden.add(app);
					break;
				}
			}
			new LauncherAppsListener(target.launcher).onAppListsChanged(new ArrayList<AppInfo>(), hidden);
			HomeShortcutDropTarget.removeDraggedItem(target, item);
			item.bottomHandled = true;
			break;
		}
		// -1 is opaque white.
		target.targetText.setTextColor(-1);
		if (target.currentTransition != null)
			target.currentTransition.resetTransition();
	}
}
