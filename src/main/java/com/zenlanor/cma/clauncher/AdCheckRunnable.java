/*
 * Runs a guarded check for AppsCustomizePagedView: it touches PreferencesManager only when the
 * view is showing, has at least four pages, and the launcher is in the foreground, not busy and
 * not locked.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.PreferencesManager;

final class AdCheckRunnable implements Runnable
{
	final AppsCustomizePagedView pagedView;

	AdCheckRunnable(AppsCustomizePagedView appscustomizepagedview)
	{
		pagedView = appscustomizepagedview;
	}

	@Override
	public final void run()
	{
		if (pagedView.isShown() && pagedView.getPageCount() >= 4 && pagedView.mLauncher.isForeground()
				&& !pagedView.mLauncher.isLauncherBusy() && !pagedView.mLauncher.isLocked())
		{
			// Only the instance lookup is done; the result is not used.
			PreferencesManager.getInstance();
		}
	}
}
