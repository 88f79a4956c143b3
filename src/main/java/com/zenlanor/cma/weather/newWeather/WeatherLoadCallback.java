/*
 * Network callback for the detail screen. Non-empty response text is handed to a WeatherFetchTask
 * on a new thread, while empty text or an error shows a toast on the activity.
 */
package com.zenlanor.cma.weather.newWeather;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.menu.online.http.callback.WeatherCallback;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class WeatherLoadCallback implements WeatherCallback {
    final NewWeatherDetial detial;

    WeatherLoadCallback(NewWeatherDetial newweatherdetial) {
        detial = newweatherdetial;
    }

    @Override
    public final void onLoaded(String s) {
        // Null or empty response text is treated the same as a failed request.
        if (TextUtils.isEmpty(s)) {
            onError();
        } else {
            (new Thread(new WeatherFetchTask(this, s))).start();
        }
    }

    @Override
    public final void onError() {
        Toast.makeText(detial, detial.getString(R.string.load_recommend_exception_txt), Toast.LENGTH_SHORT).show();
    }
}
