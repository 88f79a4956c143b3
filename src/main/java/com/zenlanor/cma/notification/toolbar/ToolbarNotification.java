/*
 * Posts the ongoing toolbar notification. Its buttons broadcast a toolbar action with a
 * "toolbar_id", which the receiver from registerToolbarReceiver handles. Three static flags pick
 * the on or off look of the torch, data and Wi-Fi buttons. The setters only change these flags, so
 * a change shows at the next showToolbarNotification. Posting and cancelling share notification id
 * 1002.
 */
package com.zenlanor.cma.notification.toolbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.lang.reflect.Method;

/**
 * @brief Toolbar栏显示
 */
public class ToolbarNotification {

	/**
	 * Package-visible so the receiver can flip it on a Wi-Fi click before redrawing.
	 */
	static boolean wifiEnabled;
	private static boolean dataEnabled;
	private static boolean torchEnabled;

	private static final String TAG = ToolbarNotification.class.getSimpleName();

	static {
		// The starting values are read when the class loads; data counts as on only with a
		// launcher, a SIM, airplane mode off and mobile data on.
		wifiEnabled = LauncherUtils.isWifiEnabled(Launcher.getInstance());
		Launcher launcher = Launcher.getInstance();
		dataEnabled = (launcher != null)
				&& LauncherUtils.hasSimCard(launcher)
				&& !LauncherUtils.isAirplaneModeOn(launcher)
				&& LauncherUtils.isMobileDataEnabled(launcher);
		torchEnabled = false;
	}

	public static BroadcastReceiver registerToolbarReceiver(Context context,
			Launcher launcher) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.notifications.intent.action.toolbar");
		filter.addAction("com.notifications.intent.action.clean.push");

		ToolbarActionReceiver toolbarActionReceiver = new ToolbarActionReceiver(
				launcher);
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// don't reach it; the caller must unregister the returned receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(toolbarActionReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(toolbarActionReceiver, filter);
		}
		return toolbarActionReceiver;
	}

	/**
	 * Only the cached flags change; nothing is redrawn here.
	 */
	public static void setWifiAndDataStates(boolean wifi, boolean data) {
		wifiEnabled = wifi;
		dataEnabled = data;
	}

	public static void setTorchState(boolean torch) {
		torchEnabled = torch;
	}

	/**
	 * Cancels id 1002, the id showToolbarNotification posts under. Any failure is swallowed.
	 */
	public static void cancelToolbarNotification(Context context) {
		try {
			NotificationManager mgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mgr.cancel(1002);
		} catch (Exception e) {
		}
	}

	public static void showToolbarNotification() {
		Context context = AppContext.getInstance();
		// Without an application context, nothing is logged or posted.
		if (context == null) {
			return;
		}
		Analytics.logEvent("notification_bar", "show", "toolbar");

		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher_home;
		notification.when = System.currentTimeMillis();
		// Ongoing and no-clear, so the user can't swipe or clear it; it stays until id 1002 is
		// cancelled.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;

		RemoteViews content = new RemoteViews(context.getPackageName(),
				R.layout.notification_toolbar_layout);
		// One intent serves every button: its toolbar_id is overwritten before each getBroadcast,
		// and each PendingIntent keeps the extras as they were at that moment.
		Intent intent = new Intent("com.notifications.intent.action.toolbar");

		intent.putExtra("toolbar_id", 10001);
		// Each button uses its id as the request code. Extras don't make intents differ when
		// PendingIntents are matched, so shared codes would give every button the last id.
		// FLAG_IMMUTABLE meets the mutability flag that API 31 and up require. This first one
		// cancels and replaces its earlier PendingIntent instead of updating it.
		PendingIntent allAppsPendIntent = PendingIntent.getBroadcast(context,
				10001, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		content.setOnClickPendingIntent(R.id.all_apps_container,
				allAppsPendIntent);

		intent.putExtra("toolbar_id", 10002);
		PendingIntent torchPendIntent = PendingIntent.getBroadcast(context,
				10002, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (torchEnabled) {
			content.setImageViewResource(R.id.torch_icon,
					R.drawable.notification_toolbar_lighton);
			content.setTextColor(R.id.torch_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_on));
		} else {
			content.setImageViewResource(R.id.torch_icon,
					R.drawable.notification_toolbar_lightoff);
			content.setTextColor(R.id.torch_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_off));
		}
		content.setOnClickPendingIntent(R.id.torch_container, torchPendIntent);

		intent.putExtra("toolbar_id", 10003);
		PendingIntent dataPendIntent = PendingIntent.getBroadcast(context,
				10003, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (dataEnabled) {
			content.setImageViewResource(R.id.data_icon,
					R.drawable.notification_toolbar_dataon);
			content.setTextColor(R.id.data_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_on));
		} else {
			content.setImageViewResource(R.id.data_icon,
					R.drawable.notification_toolbar_dataoff);
			content.setTextColor(R.id.data_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_off));
		}
		content.setOnClickPendingIntent(R.id.data_container, dataPendIntent);

		// The id is set here, but the PendingIntent is created after the icon is chosen, so it
		// still carries 10004.
		intent.putExtra("toolbar_id", 10004);
		if (wifiEnabled) {
			content.setImageViewResource(R.id.wifi_icon,
					R.drawable.notification_toolbar_wifion);
			content.setTextColor(R.id.wifi_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_on));
		} else {
			content.setImageViewResource(R.id.wifi_icon,
					R.drawable.notification_toolbar_wifioff);
			content.setTextColor(R.id.wifi_title, context.getResources()
					.getColor(R.color.notification_toolbar_text_off));
		}
		PendingIntent wifiPendIntent = PendingIntent.getBroadcast(context,
				10004, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		content.setOnClickPendingIntent(R.id.wifi_container, wifiPendIntent);

		intent.putExtra("toolbar_id", 10005);
		PendingIntent morePendIntent = PendingIntent.getBroadcast(context,
				10005, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		content.setOnClickPendingIntent(R.id.more_container, morePendIntent);

		intent.putExtra("toolbar_id", 10006);
		PendingIntent cleanPendIntent = PendingIntent.getBroadcast(context,
				10006, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		content.setOnClickPendingIntent(R.id.clean_container, cleanPendIntent);

		notification.contentView = content;
		// Reusing id 1002 replaces the notification in place, which is how a Wi-Fi click redraws
		// the icon.
		mgr.notify(1002, notification);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void collapseStatusBar(Context context) {
		try {
			// The status bar service isn't public API, so it is reached by name and through
			// reflection.
			Object mStatusBarManager = context
					.getSystemService("statusbar");
			Class mStatusBarManagerClass = Class
					.forName("android.app.StatusBarManager");
			Method collapse = null;
			// A null service leaves collapse null, so nothing is invoked.
			if (mStatusBarManager != null) {
				if (Build.VERSION.SDK_INT <= 16) {
					// API 16 and earlier
					collapse = mStatusBarManagerClass.getMethod("collapse");
				} else {
					// for new api versions.
					collapse = mStatusBarManagerClass.getMethod("collapsePanels");
				}
			}
			if (collapse != null) {
				collapse.setAccessible(true);
				collapse.invoke(mStatusBarManager);
			}

		} catch (Exception ex) {
			// Any failure, such as a missing method or a denied permission, is only logged.
			Log.e(TAG, ex.toString());
		}
	}

}
