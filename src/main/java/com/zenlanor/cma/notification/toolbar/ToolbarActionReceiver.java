/*
 * Receives the toolbar notification's button clicks. A toolbar action carries a "toolbar_id"
 * naming the button; each id logs an analytics event and then acts through the Launcher given at
 * construction. A clean-push action acts only on id 10006. When the launcher is null, only the
 * analytics events are logged.
 */
package com.zenlanor.cma.notification.toolbar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.flashlight.FlashLightActions;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * @brief 负责Toolbar栏的响应事件
 */
final class ToolbarActionReceiver extends BroadcastReceiver {

	/**
	 * May be null; each branch that uses it checks first.
	 */
	private Launcher launcher;

	public ToolbarActionReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.notifications.intent.action.toolbar".equals(action)) {
			// A missing extra reads as 0 and falls through to the default, which does nothing.
			int id = intent.getIntExtra("toolbar_id", 0);
			switch (id) {
			case 10001:
				Analytics.logEvent("notification_bar", "click", "all_apps");
				if (launcher != null) {
					// The shade is collapsed first so the opened view isn't left behind it.
					ToolbarNotification.collapseStatusBar(launcher);
					launcher.showAllApps(true);
				}
				break;

			case 10002:
				Analytics.logEvent("notification_bar", "click", "torch");
				if (launcher != null) {
					Intent toggleTorch = new Intent();
					// Sends the layer action to FlashLightService; this receiver does not change
					// torchEnabled itself.
					toggleTorch.setClass(launcher, FlashLightService.class);
					toggleTorch.setAction(FlashLightActions.actionLayerToService);
					launcher.startService(toggleTorch);
				}
				break;

			case 10004:
				Analytics.logEvent("notification_bar", "click", "wifi");
				if (launcher != null) {
					// The cached flag is set to the opposite of the current state, that state is
					// applied, and the notification is redrawn so the Wi-Fi icon matches. For
					// example, Wi-Fi on gives false and the off icon.
					ToolbarNotification.wifiEnabled = !LauncherUtils
							.isWifiEnabled(launcher);

					LauncherUtils.setWifiEnabled(launcher,
							ToolbarNotification.wifiEnabled, true);

					ToolbarNotification.showToolbarNotification();
				}
				break;

			case 10003:
				Analytics.logEvent("notification_bar", "click", "data");
				if (launcher != null) {
					ToolbarNotification.collapseStatusBar(launcher);
					// Without a SIM only a toast is shown; in airplane mode nothing happens after
					// the collapse.
					if (!LauncherUtils.hasSimCard(launcher) /** SIM is inserted or not */
					) {
						ToastUtils.showStringResToast(launcher,
								R.string.setting_3g_sim, Toast.LENGTH_LONG);
					} else if (!LauncherUtils.isAirplaneModeOn(launcher) /**
														 * Airplane Mode enabled
														 * or not
														 */
					) {
						// On API 11 and lower the wireless settings open first, and the data usage
						// screen is still tried after them.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
							try {
								Intent intent1 = new Intent(
										Settings.ACTION_WIRELESS_SETTINGS);
								launcher.startActivity(intent1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						try {
							Intent networkSettings = new Intent();
							// Opened by an explicit component; if the settings app lacks it, the
							// exception is printed and nothing else happens.
							networkSettings.setComponent(new ComponentName(
									"com.android.settings",
									"com.android.settings.Settings$DataUsageSummaryActivity"));
							launcher.startActivity(networkSettings);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;

			case 10006:
				Analytics.logEvent("notification_bar", "click", "clean");
				if (launcher != null) {
					launcher.cleanMemory();
					ToolbarNotification.collapseStatusBar(launcher);
				}
				// Logged even when launcher is null, unlike the event inside the check.
				Analytics.logEvent("notification_bar", "click", "click_toolbar_clean");
				break;

			case 10005:
				Analytics.logEvent("notification_bar", "click", "more");
				if (launcher != null) {
					ToolbarNotification.collapseStatusBar(launcher);
					Intent intent1 = launcher.createMoreIntent();
					launcher.startActivity(intent1);
				}
				break;

			default:
				break;
			}
		}
		// Handles a clean pushed from outside the toolbar; it also cancels the toolbar notification.
		if ("com.notifications.intent.action.clean.push".equals(action)) {
			int id = intent.getIntExtra("toolbar_id", 0);
			switch (id) {
			case 10006:
				if (launcher != null) {
					launcher.cleanMemory();
					ToolbarNotification.collapseStatusBar(launcher);
					ToolbarNotification.cancelToolbarNotification(launcher);
					Analytics.logEvent("notification_bar", "click",
							"clean_messageclean");
				}
				Analytics.logEvent("notification_bar", "click", "click_toolbar_clean");
				// Both events are logged for every push clean, with or without a launcher.
				Analytics.logEvent("notification_bar", "click", "boost_push");
				break;
			default:
				break;
			}
		}
	}

}
