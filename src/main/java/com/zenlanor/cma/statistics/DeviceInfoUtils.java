/*
 * Static helpers that collect identifiers and environment facts about the installed app and the
 * device, and send simple HTTP requests. Each HTTP helper builds a fresh DefaultHttpClient with
 * the connect and read timeouts from ServerConfig and returns the raw response for the caller to
 * read. getDeviceId prefers the telephony device ID and falls back to the ANDROID_ID. It stores
 * the first result in a static field that all callers share for the life of the process. Most
 * lookups catch failures and return a placeholder such as "", "-1" or the literal string "null"
 * instead of throwing.
 */
package com.zenlanor.cma.statistics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenlanor.cma.ServerConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public final class DeviceInfoUtils {

	/**
	 * Holds the getDeviceId result once computed; null means no lookup has happened yet.
	 */
	private static String cachedValue = null;

	// --------------------- Http Related ----------------------
	public static HttpResponse httpGet(String urlString)
			throws ClientProtocolException, IOException, OutOfMemoryError {
		HttpGet httpGet = new HttpGet(urlString);
		HttpResponse httpResponse = null;

		// CONNECTION_TIMEOUT bounds how long it waits to establish the connection, and SO_TIMEOUT
		// bounds each wait for data, both in milliseconds.
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT,
				ServerConfig.connectTimeout);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, ServerConfig.readTimeout);
		// execute blocks the calling thread until the response headers arrive or a timeout throws,
		// so callers need a background thread.
		httpResponse = httpClient.execute(httpGet);
		return httpResponse;
	}

	public static HttpResponse httpPost(String url, Map<String, String> map)
			throws IOException {
		HttpPost httpPost = new HttpPost(url);
		HttpResponse httpResponse = null;
		// Each map entry becomes one form field in the map's iteration order, and the body is sent
		// form-urlencoded as UTF-8.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		for (String key : map.keySet()) {
			nvps.add(new BasicNameValuePair(key, map.get(key)));
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT,
				ServerConfig.connectTimeout);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, ServerConfig.readTimeout);
		httpResponse = httpClient.execute(httpPost);
		return httpResponse;
	}

	// ---------- The following are the methods having real meanings
	// ---------------------

	public static String getImei(Context context) {
		// Without the phone-state permission this throws, and on some devices it returns null,
		// which is why getDeviceId wraps the call.
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getChannel(Context context) {
		try {
			// A missing CYOU_CHANNEL key makes get return null, so toString throws; the catch
			// turns that, like any other failure, into "".
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				String channel = info.metaData.get("CYOU_CHANNEL").toString();
				if (channel != null) {
					return channel;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionCode(Context context) {
		// Stays -1, and is returned as "-1", only when the package lookup throws.
		int version = -1;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(version);
	}

	public static String getVersionName(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The IMEI when it can be read, else the ANDROID_ID; looked up once and kept.
	 */
	public static String getDeviceId(Context context) {
		// Any exception from getImei is ignored and treated like an empty IMEI, so the ANDROID_ID
		// path is taken.
		if (cachedValue == null) {
			String id = null;
			try {
				id = getImei(context);
			} catch (Exception e) {
			}
			// getAndroidId never returns null, so the field is set after the first call and later
			// calls skip the lookup even if the IMEI becomes readable.
			cachedValue = TextUtils.isEmpty(id) ? getAndroidId(context) : id;
		}
		return cachedValue;
	}

	public static String getAndroidId(Context context) {
		// The string "null", not a null reference, marks both a failed lookup and an empty ID, so
		// callers never receive null.
		String android_id = "null";
		try {
			android_id = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (android_id == null || "".equals(android_id)) {
			return "null";
		}
		return android_id;
	}

	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback address in enumeration order, which may be IPv4 or
			// IPv6. If getNetworkInterfaces returns null, the resulting exception is caught and
			// "null" is returned.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipadd = inetAddress.getHostAddress().toString();
						if (ipadd == null || "".equals(ipadd)) {
							return "null";
						}
						return ipadd;
					}
				}
			}
		} catch (Exception e) {
		}
		return "null";
	}

	/**
	 * 获得国家代码
	 */
	public static String getCountryCode(Context context) {
		// A null context returns null, while an unresolved country returns "".
		if (context == null) {
			return null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Sources are tried in order: SIM country, network country, then the default locale's
		// country, each only when the previous one is empty.
		String countryCode = telephonyManager.getSimCountryIso();
		if (TextUtils.isEmpty(countryCode)) {
			countryCode = telephonyManager.getNetworkCountryIso();
		}
		if (TextUtils.isEmpty(countryCode)) {
			try {
				countryCode = URLEncoder.encode(Locale.getDefault()
						.getCountry(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(countryCode)) {
			return "";
		}
		// For example, "us" from the SIM becomes "US".
		return countryCode.toUpperCase(Locale.getDefault());
	}
}
