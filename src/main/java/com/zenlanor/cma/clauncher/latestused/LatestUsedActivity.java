/*
 * Shows recently used tasks in a grid over the wallpaper and closes when the area outside the
 * items is tapped. onCreate loads the tasks once. When none are found, the grid and the middle
 * section are hidden and the empty-state layout is shown. Otherwise the adapter and the click
 * listener read recentTasks by position. The adapter fills appInfoMap, reuses tempIntent and
 * creates defaultIcon on first need; onDestroy recycles defaultIcon.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.ActivityManager.RecentTaskInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.clauncher.AppDataStore;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LatestUsedActivity extends CmaActivity implements OnClickListener {
	private GridView gridView;
	ArrayList<RecentTaskInfo> recentTasks;
	AppDataStore iconCache;
	Bitmap defaultIcon;
	Intent tempIntent;
	HashMap<String, AppInfo> appInfoMap = null;
	private LinearLayout middleLayout;
	private RelativeLayout emptyTipsLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.latest_used);
		final LauncherApplication launcherApplication = (LauncherApplication) getApplication();
		// The application's data store is the icon source that the adapter queries for each task.
		iconCache = launcherApplication.dataManager;
		gridView = (GridView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.gv_show_latest_used);
		// Color 0 is fully transparent, so a pressed item shows no highlight.
		gridView.setSelector(new ColorDrawable(0));
		middleLayout = (LinearLayout) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.layout_middle);

		FrameLayout mainLayout = (FrameLayout) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.layout);
		mainLayout.setOnClickListener(this);
		Drawable wallpaperDrawable = WallpaperUtils.getWallpaperDrawable(this);
		mainLayout.setBackgroundDrawable(wallpaperDrawable);
		recentTasks = RecentTaskLoader.getInstance()
				.loadRecentTasks(this);
		// loadRecentTasks returns null when getRecentTasks throws a SecurityException, and an
		// empty list when no task passes its filter. Both cases lead to the empty-state layout.
		if (recentTasks == null || recentTasks.size() == 0) {
			middleLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			emptyTipsLayout = (RelativeLayout) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.layout_null_tips);
			emptyTipsLayout.setVisibility(View.VISIBLE);
		} else {
			LatestUsedAdapter adapter = new LatestUsedAdapter(this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new LatestUsedItemClickListener(
					this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.storeos.ilauncher.iphonex.applelauncher.R.id.layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fallback bitmap exists only if some task had no cached icon, so it may still be null
		// here. The isRecycled check stops it from being recycled twice.
		if (defaultIcon != null && !defaultIcon.isRecycled()) {
			defaultIcon.recycle();
		}
	}
}
