/*
 * Shows a full-screen, title-less layout that keeps the screen on while the torch is active. It
 * remembers the screen brightness on create and restores it to both the window and the system
 * setting on destroy. Each on or off change is sent twice: as a start command to FlashLightService
 * and as a broadcast for listeners such as the dock layer.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class FlashLightBackLightActivity extends CmaActivity {

	int savedBrightness = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedBrightness = LauncherUtils.getScreenBrightness(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flashlight_backlight);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sendFlashLightAction(FlashLightActions.statusOn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LauncherUtils.setWindowBrightness(this, savedBrightness);
		LauncherUtils.setSystemBrightness(getContentResolver(), savedBrightness);
		sendFlashLightAction(FlashLightActions.statusOff);
	}

	private void sendFlashLightAction(String action) {
		Intent intent2 = new Intent();
		intent2.setClass(this, FlashLightService.class);
		intent2.setAction(action);
		startService(intent2);
		sendBroadcast(new Intent(action));
	}

}
