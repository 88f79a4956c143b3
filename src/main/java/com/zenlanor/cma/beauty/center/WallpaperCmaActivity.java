/*
 * Trampoline activity that opens ThemeWallpaperActivity on its second tab (currentTab 1) when
 * external storage is mounted and space is sufficient. Otherwise it shows a long storage toast,
 * and it finishes itself in both cases. A launch with the launcher category is logged as an
 * external widget wallpapers click. Unlike the theme entrance, it copies no extras and records no
 * guide step.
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

import java.util.Set;

public class WallpaperCmaActivity extends CmaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			Set<String> categories = intent.getCategories();
			if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
				Analytics.logEvent("external_widget", "click",
						"wallpapers");
			}
		}

		int storageState = ExternalStorage.state;
		if (ExternalStorage.isExternalStorageMounted() && StorageSpace.isSufficient()) {

			Intent launchIntent = new Intent(getApplicationContext(), ThemeWallpaperActivity.class);
			launchIntent.putExtra("currentTab", 1);
			startActivity(launchIntent);
			// finish runs right after startActivity so this screen never stays behind the
			// wallpaper tab.
			finish();
			Analytics.logEvent("homepage", "click", "click_wallpaper_btn");
		} else {
			ToastUtils.showStringResToast(this, R.string.storage_unavailable, Toast.LENGTH_LONG);
			finish();
		}
	}
}
