/*
 * Trampoline activity that opens ThemeWallpaperActivity on its first tab when external storage is
 * mounted and space is sufficient, and otherwise shows a long storage toast. It finishes itself in
 * both cases, so it never stays on the back stack. A launch whose intent has the launcher category
 * is counted as an external widget click. Before forwarding, it records the enter_beauty_center
 * guide step and marks it done. It also copies from_drawer (default false) and, only when present,
 * from_tag from the incoming intent.
 */
package com.zenlanor.cma.beauty.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.widget.Toast;

import com.zenlanor.cma.StorageSpace;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.hidden.ExternalStorage;
import com.zenlanor.elegant.ThemeWallpaperActivity;
import com.zenlanor.elegant.stats.Analytics;

import guide.state.GuideState;

import java.util.Set;

/**
 * 美化中心的入口, 直接跳转到ThemeWallpaperActivity.
 */
public final class BeautyCenterEntrance extends CmaActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The incoming intent is null-checked before each use, both for the analytics check and
		// when copying extras.
		if (intent != null) {
			Set<String> categories = intent.getCategories();
			if (categories != null
					&& categories.contains(Intent.CATEGORY_LAUNCHER)) {
				Analytics.logEvent("external_widget", "click", "themes");
			}
		}

		int storageState = ExternalStorage.state;
		if (ExternalStorage.isExternalStorageMounted() && StorageSpace.isSufficient()) {
			GuideState.recordEvent("enter_beauty_center");
			GuideState.markDone("enter_beauty_center");
			Intent launchIntent = new Intent(getApplicationContext(),
					ThemeWallpaperActivity.class);
			launchIntent.putExtra("currentTab", 0);
			if (intent != null) {
				launchIntent.putExtra("from_drawer",
						intent.getBooleanExtra("from_drawer", false));
				// from_tag is copied only when present, so a launch without it leaves the extra
				// absent rather than set to null.
				if (intent.hasExtra("from_tag")) {
					launchIntent.putExtra("from_tag",
							intent.getStringExtra("from_tag"));
				}
			}
			startActivity(launchIntent);
			finish();
			Analytics.logEvent("homepage", "click", "click_themes_btn");
		} else {
			ToastUtils.showStringResToast(this,
					R.string.storage_unavailable, Toast.LENGTH_LONG);
			finish();
		}
	}
}
