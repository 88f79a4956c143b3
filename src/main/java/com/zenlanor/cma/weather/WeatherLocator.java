/*
 * Finds the device position for weather lookups and hands it to WeatherService as a LocationInfo,
 * or broadcasts a failure. startLocating registers GPS updates when location service is on and, in
 * the same call, tries an IP lookup whose JSON gives coordinates and a city. A result from either
 * source goes through sendLocationToService, which clears locating and removes updates so later
 * fixes are ignored. onLocateTimeout fails a locate still pending. locateFromLastKnown reads
 * cached fixes from the manager that startLocating creates. The static helpers start services
 * directly.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.WeatherUrlBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 天气位置定位类, 负责天气位置定位
 * 
 * 
 */
public final class WeatherLocator implements LocationListener {

    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 定位服务对象
     */
    private LocationManager locationManager;
    /**
     * 定位位置对象
     */
    private Location location;
    /**
     * 定位最小时间
     */
    private int minTime = 1000;
    /**
     * 定位最小距离
     */
    private int minDistance = 10;
    /**
     * 记录定位城市名称
     */
    public String city = null;
    // 是否正在定位，找到位置后置为false，防止回调执行多次
    private boolean locating = false;

    /**
     * 是否已开始过定位请求
     */
    private boolean gpsRequested = false;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文环境
     */
    public WeatherLocator(Context context) {
        super();
        this.context = context;
    }

    /**
     * 当位置发生变化 参数变化后的位置
     */
    public final void onLocationChanged(Location newLocation) {
        // 定位
        if (newLocation != null && locating) {
            // A fix is used only while locating is set. It carries no city name, so city ends up
            // null.
            location = newLocation;
            sendLocationToService("" + location.getLatitude(),
                    "" + location.getLongitude(), null);
            return;
        }
    }

    /**
     * 定位服务状态发生变化
     * 
     * @param provider
     *            定位服务对象
     */
    public final void onProviderDisabled(String provider) {

        // If location providers are disabled, inform preference
        // Remove location listener, since it's of no use if providers are
        // disabled
        if (android.location.LocationManager.NETWORK_PROVIDER
                .equals(provider) && !LauncherUtils.isLocationServiceEnabled(context)) {
            // Acts only when the network provider is the one disabled and location service as a
            // whole is off; it then broadcasts and stops updates.
            Intent intent = new Intent("android.intent.action.gps.closed");

            // send broadcast
            context.sendBroadcast(intent);
            stopLocating();
        }
    }

    /**
     * 定位服务状态发生变化
     * 
     * @param provider
     *            定位服务对象
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * 定位状态发生变化
     * 
     * @param provider
     *            定位对象
     * @param status
     *            状态
     * @param extras
     *            捆绑对象
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * 停止位置定位
     */
    public final void stopLocating() {
        // Does nothing when startLocating never created the manager, for example because location
        // service was off.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * 开始位置定位
     */
    public final void startLocating() {

        // Each start clears the last city and arms locating, so the first GPS or IP result is
        // accepted.
        city = null;
        // Nothing in this class resets this flag, so from here on every failure broadcast carries
        // the gpsRequested code.
        gpsRequested = true;
        boolean gpsListening = false;
        locating = true;
        try {
            if (LauncherUtils.isLocationServiceEnabled(context)) {
                if (locationManager == null) {
                    locationManager = (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
                }
                // Updates come at most every minTime ms and minDistance metres, that is 1000 ms
                // and 10 m.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, minTime, minDistance,
                        this);
                // Set only after registration succeeds; an exception from requestLocationUpdates
                // leaves it false and skips the IP lookup too.
                gpsListening = true;
            }
            // 同时通过IP地址定位
            String result = requestIpLocation();
            // A parsed reply calls sendLocationToService, which clears locating and also removes
            // the GPS listener just registered.
            parseIpLocation(result);
        } catch (Exception e) {
        }
        // A failed IP lookup fails the locate only when no GPS fix can come; otherwise the
        // service's timeout (onLocateTimeout) decides.
        if (locating && !gpsListening) {
            // Example: location service is off and there is no Wi-Fi info, so there is no GPS
            // listener and the IP reply is null. locating is still true, so failure is broadcast
            // at once.
            notifyLocateFailed();
        }
    }

    /**
     * 通过IP地址获取定位信息
     */
    private String requestIpLocation() {
        String result = null;

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        // WifiInfo不为空时才使用IP定位
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // IP lookup is tried only when WifiManager returns connection info and the active network
        // reports itself available.
        boolean useIp = (wifiInfo != null);

        boolean networkAvailable = false;
        if (useIp && context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                networkAvailable = networkInfo.isAvailable();
            }
        }
        if (networkAvailable && useIp) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(WeatherUrlBuilder.resolve("http://freegeoip.net/json/"));
                conn = (HttpURLConnection) url.openConnection();
                // Only the connect step is bounded, at 15 s; no read timeout is set.
                conn.setConnectTimeout(15000);
                InputStream inputStream = conn.getInputStream();
                result = readStream(inputStream);
                // Any IOException falls through to the null return, and the connection is
                // disconnected on both paths.
                return result;
            } catch (IOException e) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * 解析IP定位结果
     */
    private boolean parseIpLocation(String jsonData) {
        boolean success = false;
        // Null or empty input returns false without sending anything.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject json;
                json = new JSONObject(jsonData);
                // optString gives an empty string for a missing key. A reply without coordinates
                // therefore still sends empty latitude and longitude and counts as success.
                String latitude = json.optString("latitude");
                String longitude = json.optString("longitude");
                String city = json.optString("city");
                // 发送给天气更新查询服务
                sendLocationToService(latitude, longitude, city);
                success = true;
            } catch (Exception e) {

            }
        }
        // False only for empty input or JSON that fails to parse.
        return success;
    }

    /**
     * 读流
     * 
     * @param stream
     *            输入流
     * @return 文本
     */
    private String readStream(InputStream stream) {
        String result = "";
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line gets a trailing newline, so lines a and b become "a\nb\n".
                result += line + "\n";
            }
        } catch (IOException e) {
            // A read error broadcasts failure and stops updates here, but the partial text is
            // still returned and parsed.
            notifyLocateFailed();
        } finally {
            try {
                reader.close();
                bufferedReader.close();
            } catch (IOException e) {

            }
        }
        return result;
    }

    /**
     * The locate timed out: a locate still waiting for a fix fails, and updates stop.
     */
    public final void onLocateTimeout() {
        // Both branches end with the listener removed, because notifyLocateFailed also calls
        // stopLocating.
        if (locating) {
            notifyLocateFailed();
        } else {
            stopLocating();
        }
    }

    /**
     * 从上次的定位位置定位
     */
    public final void locateFromLastKnown() {
        // A locate still pending is failed here instead of waiting longer.
        if (locating) {
            notifyLocateFailed();
        } else {
            Location lastKnown = null;
            if (locationManager != null) {
                // Cached fixes are tried from GPS, then network, then passive; the first non-null
                // one is used.
                lastKnown = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnown == null) {
                    lastKnown = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (lastKnown == null) {
                        lastKnown = locationManager
                                .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                }
            }
            if (lastKnown != null) {
                sendLocationToService(String.valueOf(lastKnown.getLatitude()),
                        String.valueOf(lastKnown.getLongitude()), null);
            } else {
                // Also reached when locationManager was never created, since no cached fix can be
                // read then.
                notifyLocateFailed();
            }
        }
    }

    /**
     * Every successful path, whether GPS, IP or cached, ends here.
     */
    private void sendLocationToService(String latitude, String longtitude,
            String cityName) {
        // 备份当前定位的城市名称
        city = cityName;
        // Sent as type 1, which WeatherServiceHandler turns into a woeid query.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.latitude = latitude;
        locationInfo.longitude = longtitude;
        Intent intent = new Intent(context, WeatherService.class);
        intent.putExtra("info", locationInfo);
        context.startService(intent);
        // Clearing locating before removing updates makes any callback still queued a no-op in
        // onLocationChanged.
        locating = false;
        stopLocating();
    }

    // 失败时Broadcast通知搜索框显示异常提示
    private void notifyLocateFailed() {
        Intent intent = new Intent("com.zenlanor.cma.weather.faillocate");
        // The extra code depends only on whether startLocating has ever run on this instance.
        if (gpsRequested) {
            intent.putExtra("info", 3456);
        } else {
            intent.putExtra("info", 2345);
        }
        context.sendBroadcast(intent);
        stopLocating();
        locating = false;
    }

    /**
     * 手动刷新天气操作
     * 
     * @param context
     *            上下文环境
     */
    public static void updateWeatherNow(Context context) {
        Intent intent = new Intent(context, NewWeatherService.class);
        // Sends key_update_weather_right_now set to 1; a failing startService is printed and
        // ignored.
        intent.putExtra("key_update_weather_right_now", 1);

        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新天气如果没有城市
     * 
     * @param context
     *            上下文环境
     */
    public static void refreshWeatherIfNoCity(Context context) {
        // Only a null or empty stored woeid triggers the request.
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getWoeid())) {
            // Type 7, which WeatherServiceHandler routes to locateWithTimeout.
            AutoLocateRequest locateRequest = new AutoLocateRequest();
            Intent intent = new Intent(context, WeatherService.class);
            intent.putExtra("info", locateRequest);
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
