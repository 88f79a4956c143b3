/*
 * Relays notifications from other apps as broadcasts. When a notification is posted, the posting
 * package must match an entry in the colon-separated list from KeyguardConfig.getNotifyPackages()
 * and must differ from both excluded packages. A matching post sends two broadcasts: an app-icon
 * bubble update with type 1, and a notification-changed broadcast carrying the post time, content
 * intent and ticker text. A removal sends only the bubble broadcast, with type 2. Any exception
 * from sending a broadcast is caught and printed.
 */
package com.zenlanor.cma.keyguard.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.zenlanor.cma.keyguard.config.KeyguardConfig;

/**
 * Implementation of the {@link android.service.notification.NotificationListenerService} API. 
 *
 */
@SuppressLint("NewApi")
public class KeyguardNotificationListener extends NotificationListenerService {
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {

		sbn.toString();

		if (sbn != null) {

			boolean notifiable = false;

			// The package must equal a list entry exactly. With the list "a.b:c.d", the package
			// "c.d" matches but "c" does not. An empty package name or an empty list leaves
			// notifiable false.
			String packageName = sbn.getPackageName();
			if (!TextUtils.isEmpty(packageName)) {
				String scene = KeyguardConfig.getNotifyPackages();
				if (!TextUtils.isEmpty(scene)) {
					String[] pkgName = scene.split(":");
					if (pkgName != null && pkgName.length > 0) {
						for (String pName : pkgName) {
							if (packageName.equals(pName)) {
								notifiable = true;
								break;
							}
						}
					}
				}
			}

			if (notifiable) {

				long time = sbn.getPostTime();
				String pname = sbn.getPackageName();

				// The exclusion check runs after the list match, so a package that is both listed
				// and excluded is dropped.
				if (!KeyguardConfig.getExcludedPackage().equals(pname)
						&& !KeyguardConfig.getSecondExcludedPackage().equals(pname)) {// filter 
						
					Notification noti = sbn.getNotification();
					if (noti != null) {

						String content = "";
						PendingIntent pendingIntent = null;

						// update the app icon bubble
						Intent intentAppIcon = new Intent("com.zenlanor.cma.appicon.bubble");
						intentAppIcon.putExtra("notify_msg_package_name", pname);
						// Type 1 marks a post; onNotificationRemoved sends type 2 with the same
						// action and package key.
						intentAppIcon.putExtra("notify_msg_type", 1);
						// FLAG_RECEIVER_REGISTERED_ONLY
						intentAppIcon.addFlags(0x40000000);
						try {
							getBaseContext().sendBroadcast(intentAppIcon);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// A missing ticker becomes an empty string, so the content extra is never
						// null.
						CharSequence ticker = noti.tickerText;
						if (ticker == null) {
							content = "";
						} else {
							content = ticker.toString();
						}
						
						pendingIntent = noti.contentIntent;
						
						Intent intent = new Intent(
								"com.zenlanor.cma.keyguard.notification.changed");
						// setPackage limits delivery to receivers inside this app.
						intent.setPackage(getPackageName());
						intent.putExtra("notify_msg_package_name",
								pname);
						intent.putExtra("notify_msg_time", time);
						intent.putExtra("notify_msg_intent", pendingIntent);
						intent.putExtra("notify_msg_content", content);
						intent.putExtra("notify_msg_type", 1);
						try {
							getBaseContext().sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {

		// Removal is not filtered, so removing a notification from any package sends a type 2
		// bubble broadcast.
		String pname = sbn.getPackageName();
		Intent intentRemove = new Intent("com.zenlanor.cma.appicon.bubble");
		intentRemove.putExtra("notify_msg_package_name", pname);
		intentRemove.putExtra("notify_msg_type", 2);
		// FLAG_RECEIVER_REGISTERED_ONLY
		intentRemove.addFlags(0x40000000);
		try {
			getBaseContext().sendBroadcast(intentRemove);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
