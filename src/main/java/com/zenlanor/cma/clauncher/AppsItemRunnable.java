/*
 * Launches a shortcut's intent through the paged view's Launcher, then reports the package as
 * opened.
 */
package com.zenlanor.cma.clauncher;

final class AppsItemRunnable implements Runnable{
	final AppsCustomizePagedView pagedView;
	final ShortcutInfo item;

	AppsItemRunnable(AppsCustomizePagedView pagedView, ShortcutInfo item) {
		this.pagedView = pagedView;
		this.item = item;
	}

	@Override
	public final void run() {
		this.pagedView.mLauncher.launchShortcut(this.item.intent, this.item);
		if (this.pagedView.mLauncher != null && this.item != null)
		{
			// Clears the new-install mark of the package after launching.
			this.pagedView.mLauncher.onAppOpened(this.item.getPackageName(), false);
		}
	}
}
