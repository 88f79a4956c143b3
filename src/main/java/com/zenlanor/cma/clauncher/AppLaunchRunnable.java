/*
 * Performs a deferred launch for an icon tapped in AppsCustomizePagedView. The market entry opens
 * the market wall and logs a click, and any other app is started and recorded as recent. In both
 * cases the icon is then marked seen and the launcher is told the app was opened.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.hidden.RecentAppsManager;
import com.zenlanor.elegant.analytics.Analytics;

final class AppLaunchRunnable implements Runnable
{
	final AppsCustomizePagedView pagedView;
	final AppInfo appInfo;
	final View iconView;

	AppLaunchRunnable(AppsCustomizePagedView appscustomizepagedview, AppInfo mapp, View currentObj)
	{
		pagedView = appscustomizepagedview;
		appInfo = mapp;
		iconView = currentObj;
	}

	@Override
	public void run()
	{
		// Only the class name is compared, so the package of the market entry plays no part in
		// this test.
		if (AppConstants.marketActivity.equals(appInfo.getClassName()))
		{
			AdManager.openMarketWall(pagedView.mLauncher);
			Analytics.logEvent("market_push", "market_home", "click_icon");
		}
		else
		{
			pagedView.mLauncher.launchApp(AppsCustomizePagedView.getLaunchIntent(appInfo), appInfo);
			RecentAppsManager.addRecent(appInfo.componentName);
		}
		pagedView.markIconSeen(iconView, appInfo);
		if (pagedView.mLauncher != null && appInfo != null)
			pagedView.mLauncher.onAppOpened(appInfo.getPackageName(), false);
	}
}
