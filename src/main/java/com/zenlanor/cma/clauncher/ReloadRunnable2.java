/*
 * Clears the click-busy state of the paged view by calling the static
 * AppsCustomizePagedView.clearClickBusy when run.
 */
package com.zenlanor.cma.clauncher;

final class ReloadRunnable2 implements Runnable
{
	final AppsCustomizePagedView pagedView;

	ReloadRunnable2(AppsCustomizePagedView launcherappscustomizepagedview)
	{
		pagedView = launcherappscustomizepagedview;
	}

	@Override
	public void run()
	{
		AppsCustomizePagedView.clearClickBusy(pagedView);
	}
}
