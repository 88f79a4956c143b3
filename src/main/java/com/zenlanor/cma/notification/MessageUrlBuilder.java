/*
 * Builds the address for the message feed. The constructor gathers per-device values once:
 * package, version code, locale, channel source, a hashed device id and a hashed install id kept
 * in preferences. buildMessageUrl then appends them, with a timestamp from the caller, to the base
 * address, so one instance can build many addresses that differ only in that timestamp.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.hidden.Md5Utils;
import com.zenlanor.cma.statistics.DeviceInfoUtils;
import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.PreferenceApplier;

import java.util.Locale;
import java.util.UUID;

/**
 * @brief 消息推送URL构造器
 */
public final class MessageUrlBuilder {

	private Uri uri;
	private String packageName;
	private String versionName;
	private String locale;
	private String source;
	private String hash;
	private String installId;

	/**
	 * Read or created by the constructor; each new instance starts with it null, so the value
	 * always comes from the "installation" preferences.
	 */
	private String guid;

	public MessageUrlBuilder(String messageApi) {
		this.uri = Uri.parse(messageApi);
		this.packageName = AppContext.getInstance().getPackageName();
		// Holds the numeric version code turned into a string, which is sent as "version".
		this.versionName = String.valueOf(LauncherUtils.getVersionCode(AppContext
				.getInstance()));
		this.locale = Locale.getDefault().toString();
		// Channel "10011" is sent as "ofw"; any other channel is sent unchanged.
		this.source = TextUtils.equals(
				DeviceInfoUtils.getChannel(AppContext.getInstance()), "10011") ? "ofw"
				: DeviceInfoUtils.getChannel(AppContext.getInstance());
		this.hash = Md5Utils.md5(DeviceInfoUtils.getDeviceId(AppContext.getInstance()));

		Context context = AppContext.getInstance();
		String installUniqueID = null;
		if (context != null) {
			final String INSTALLATION = "installation";
			final String PREF_UNIQUE_ID = "guid";
			SharedPreferences sharedPrefs = context.getSharedPreferences(
					INSTALLATION, Context.MODE_PRIVATE);
			if (TextUtils.isEmpty(guid)) {
				guid = sharedPrefs.getString(PREF_UNIQUE_ID, null);
			}
			// A random UUID is made and saved only when nothing is stored yet, so the same install
			// id is reported until the app's preferences are cleared.
			if (TextUtils.isEmpty(guid)) {
				guid = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(PREF_UNIQUE_ID, guid);
				PreferenceApplier.getInstance().saveEditor(editor);
			}
			installUniqueID = guid;
		}

		installId = Md5Utils.md5(installUniqueID);
	}

	public final String buildMessageUrl(long timestamp) {
		// Adds "message.json" as the last path segment and encodes each query value; only "t"
		// varies between calls on one instance.
		return uri.buildUpon()
				.appendPath("message.json")
				.appendQueryParameter("pname", packageName)
				.appendQueryParameter("version", versionName)
				.appendQueryParameter("locale", locale)
				.appendQueryParameter("source", source)
				.appendQueryParameter("hash", hash)
				.appendQueryParameter("iid", installId)
				.appendQueryParameter("t", String.valueOf(timestamp))
				.toString();
	}
}
