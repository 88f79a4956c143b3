/*
 * Relays notifications through accessibility events on releases below API 18, and does nothing
 * from 18 on. Below Ice Cream Sandwich, onServiceConnected sets the service info in code so that
 * notification-state events arrive. Each event must be of that type, carry a Notification and pass
 * isNotifiable. A qualifying event produces one notification-changed broadcast to this app, with
 * the package, handling time, content intent and ticker text. Unlike the listener service, it
 * sends no bubble broadcast and no type extra.
 */
package com.zenlanor.cma.keyguard.notification;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.display.KeyguardInfo;

/**
 * Implementation of the {@link android.accessibilityservice.AccessibilityService} API.
 *
 */
public class KeyguardNotificationService extends AccessibilityService {

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// Only releases below Ice Cream Sandwich configure the service info here; on later
		// releases nothing is set and the existing info stands.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// iceCream & 14
			AccessibilityServiceInfo info = new AccessibilityServiceInfo();
			info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_VISUAL;
			// With an 80 ms notification timeout, the accessibility framework delivers at most one
			// event of this type per 80 ms.
			info.notificationTimeout = 80L;
			setServiceInfo(info);
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

		String eventRecordStr = "onAccessibilityEvent event -> " + event.toString();

		// From API 18 this method relays nothing; NotificationListenerService, available from that
		// level, can report the same notifications.
		if (Build.VERSION.SDK_INT >= 18) {// api 18 start
			return;
		}

		if (event == null) {
			return;
		}

		int eventType = event.getEventType();
		if (eventType != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			return;
		}

		Parcelable parcelable = event.getParcelableData();
		// instanceof is false for null, so this check also rejects events that carry no parcelable
		// data.
		if (!(parcelable instanceof Notification)) {
			return;
		}

		if (parcelable != null && event != null && isNotifiable(event)) {
			String pname = event.getPackageName().toString();

			// The time is the wall-clock time when the event is handled, not when the notification
			// was posted.
			long time = System.currentTimeMillis();

			Notification noti = (Notification) parcelable;

			KeyguardInfo.formatTime(getBaseContext(), time);
			String content = "";
			PendingIntent pendingIntent = null;
						
			CharSequence ticker = noti.tickerText;
			if (ticker == null) {
				content = "";
			} else {
				content = ticker.toString();
			}
			
			pendingIntent = noti.contentIntent;
			
			// The extras match the listener's broadcast except that notify_msg_type is left out.
			Intent intent = new Intent("com.zenlanor.cma.keyguard.notification.changed");
			intent.setPackage(getPackageName());
			intent.putExtra("notify_msg_package_name", pname);
			intent.putExtra("notify_msg_time", time);
			intent.putExtra("notify_msg_intent", pendingIntent);
			intent.putExtra("notify_msg_content", content);
			
			try {
				getBaseContext().sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onInterrupt() {
	}

	/**
	 * Returns false for an empty package or for either excluded package; both checks run before
	 * the list is read. Otherwise it returns true only when the package equals an entry of the
	 * colon-split list. An empty list gives false.
	 */
	private static boolean isNotifiable(AccessibilityEvent event) {

		boolean notifiable = false;

		CharSequence pname = event.getPackageName();
		if (TextUtils.isEmpty(pname)) {
			return notifiable;
		} else {
			if (KeyguardConfig.getExcludedPackage().equals(pname)
					|| KeyguardConfig.getSecondExcludedPackage().equals(pname)) {
				return notifiable;
			}
		}

		String keyguardScene = KeyguardConfig.getNotifyPackages();
		if (!TextUtils.isEmpty(keyguardScene)) {
			String[] pkgName = keyguardScene
					.split(":");
			if (pkgName == null || pkgName.length <= 0) {
				return notifiable;
			}
			for (String name : pkgName) {
				if (pname.equals(name)) {
					notifiable = true;
					break;
				}
			}
		}

		return notifiable;
	}
}
