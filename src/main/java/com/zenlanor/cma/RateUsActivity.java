/*
 * Screen that shows the rating prompt over the current wallpaper and logs each choice to
 * Analytics. onCreate registers a wallpaper callback, and onDestroy removes it. The rate and later
 * buttons share onClick, which always finishes the activity. The disable button has its own
 * listener.
 */
package com.zenlanor.cma;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.elegant.analytics.Analytics;

/**
 * Asks the user to rate the launcher, over the wallpaper. "Rate" opens the store page and turns
 * the prompt off; "later" only closes; "don't ask again" turns it off (RateUsDisableClickListener).
 */
public class RateUsActivity extends CmaActivity implements View.OnClickListener {
    View rootView;
    /**
     * The callback is created with this activity and must be removed in onDestroy, so that
     * WallpaperUtils stops holding the finished activity.
     */
    private final RateUsBackgroundCallback backgroundCallback = new RateUsBackgroundCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us);
        rootView = findViewById(R.id.rate_us_root);
        Drawable wallpaper = WallpaperUtils.getWallpaperDrawable(this);
        // With no wallpaper drawable, the layout's own background stays.
        if (wallpaper != null) {
            rootView.setBackgroundDrawable(wallpaper);
        }
        WallpaperUtils.addBackgroundCallback(backgroundCallback);
        findViewById(R.id.rate_us_rate).setOnClickListener(this);
        findViewById(R.id.rate_us_later).setOnClickListener(this);
        findViewById(R.id.rate_us_disable).setOnClickListener(new RateUsDisableClickListener(this));
        // The show event carries the stored rate-us count as a string.
        Analytics.logEvent("rate_us", "show", String.valueOf(PreferencesManager.getInstance().getRateUsCount()));
    }

    @Override
    protected void onDestroy() {
        WallpaperUtils.removeBackgroundCallback(backgroundCallback);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate_us_rate) {
            Analytics.logEvent("rate_us", "click", "rate");
            // The prompt is turned off before the store is opened, so it stays off even when no
            // store app can be started.
            PreferencesManager.getInstance().disableRateUs();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed app handles the market scheme; the user sees a toast
                // instead.
                ToastUtils.showStringResToast(this, R.string.activity_not_found, 0);
            }
        } else {
            // Any other view that reaches this branch, which here is only the later button, is
            // logged as later.
            Analytics.logEvent("rate_us", "click", "later");
        }
        // The activity finishes on every path, including a failed store launch.
        finish();
    }

    /**
     * Logs only the disable click event; it does not change the preferences.
     */
    static void recordDisableClick(RateUsActivity activity) {
        Analytics.logEvent("rate_us", "click", "disable");
    }
}
