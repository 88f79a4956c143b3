/*
 * Lock-screen view that binds its clock, date, greeting and tip-strip children after inflation and
 * passes lifecycle and notification events to a KeyguardViewHost child. While a drag is in
 * progress the host calls back into setCameraBgVisible, resetTransBg and setTransAlpha, so this
 * class owns the camera backdrop and the dim overlay that the host animates. onResume restarts the
 * host and the tips and then refreshes the text. onPause hides the greeting and clears both
 * overlays, then pauses the host and the tips.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.util.KeyguardInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

@Deprecated
public class KeyguardViewDefault extends KeyguardViewBase {

    private KeyguardViewHost hostView;
    private KeyguardSlideView slideView;
    private TextView timeView;
    private TextView dateView;
    private TextView greetView;
    private View cameraBg;
    private View transBg;
    /**
     * Overlay colour is alpha 0xcc over black; setTransAlpha keeps the low 24 bits and rescales
     * only the alpha byte.
     */
    private int bgColor = 0xcc000000;
    /**
     * Last greeting period read from preferences; -1 means none has been stored yet.
     */
    private int cachedIndex = -1;
    private boolean firstRun = true;

    public KeyguardViewDefault(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyguardViewDefault(Context context) {
        this(context, null);
    }

    public KeyguardViewDefault(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both typefaces are loaded from assets on every inflation, and the initial refresh fills the
     * text before the first onResume.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hostView = (KeyguardViewHost) findViewById(R.id.layer_host);
        cameraBg = findViewById(R.id.layer_camera_bg);
        transBg = findViewById(R.id.layer_trans_bg);

        timeView = (TextView) findViewById(R.id.slide_top_time);
        dateView = (TextView) findViewById(R.id.slide_bottom_bar_date);
        slideView = (KeyguardSlideView) findViewById(R.id.keyguard_bottom_bar_tips);
        Typeface time = Typeface.createFromAsset(getResources().getAssets(),
                "font/keyguard_time.ttf");
        timeView.setTypeface(time);
        Typeface kalinga = Typeface.createFromAsset(
                getResources().getAssets(), "font/kalinga.ttf");
        greetView = (TextView) findViewById(R.id.slide_bottom_bar_greet);
        greetView.setTypeface(kalinga);
        refreshGreeting();
        refreshDate();
    }

    final void setCameraBgVisible(boolean visible) {
        if (cameraBg != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            cameraBg.setVisibility(visibility);
        }
    }

    final void resetTransBg() {
        if (transBg != null) {
            transBg.setVisibility(View.GONE);
            transBg.setBackgroundColor(this.bgColor);
        }
    }

    /**
     * Maps percent, clamped to 0..1, onto 0..204, so 1 restores the 0xcc alpha. Example: 0.5 gives
     * 102 = 0x66, so black bgColor becomes 0x66000000; -0.3 clamps to 0 and makes the overlay
     * fully transparent.
     */
    final void setTransAlpha(float percent) {
        if (transBg != null) {
            float alpha = percent < 0 ? 0 : percent;
            alpha = alpha > 1 ? 1 : alpha;
            int alpha255 = (int) (204 * alpha);
            int color = this.bgColor & 0x00ffffff;
            color = (alpha255 << 24) & 0xff000000 | color;
            transBg.setBackgroundColor(color);
        }
    }

    @Override
    public final void onResume() {
        if (hostView != null) {
            hostView.onResume();
        }
        if (slideView != null) {
            slideView.startTips(2);
        }
        refreshGreeting();
        refreshDate();
        if (firstRun) {
            firstRun = false;
        }
    }

    /**
     * Clearing the greeting here means a later resume in the same period keeps it hidden. Both
     * overlays return to their rest state before the host resets its scroll.
     */
    @Override
    public final void onPause() {

        if (greetView != null) {
            greetView.setText("");
            greetView.setVisibility(View.GONE);
        }
        setCameraBgVisible(false);
        resetTransBg();
        if (hostView != null) {
            hostView.onPause();
        }
        if (slideView != null) {
            slideView.stopTips();
        }
    }

    /**
     * Also refreshes the clock and the host's notification times. The greeting is shown only when
     * the stored period is unset or differs from the current one, and the new period is then
     * saved, so within one period it appears once and afterwards stays as onPause left it.
     */
    @Override
    public final void refreshGreeting() {
        if (timeView != null) {
            String time = KeyguardInfo.getTimeText(this.getContext());
            timeView.setText(time);
        }
        if (hostView != null) {
            hostView.refreshList();
        }
        String welcomeText = KeyguardInfo.getGreetingText(this.getContext());
        cachedIndex = PreferencesManager.getInstance().getLastPeriod();
        if (greetView != null && welcomeText != null) {
            // Example: stored 2, current 3 stores 3 and shows the text; stored 3, current 3 leaves
            // the view unchanged.
            if (cachedIndex == -1 || cachedIndex != KeyguardInfo.getPeriod()) {
                PreferencesManager.getInstance().setLastPeriod(
                        KeyguardInfo.getPeriod());
                greetView.setText(welcomeText);
                greetView.setVisibility(View.VISIBLE);
            } else {
                if (cachedIndex != KeyguardInfo.getPeriod()) {
                    greetView.setText("");
                    greetView.setVisibility(View.GONE);
                }
            }
        } else if (greetView != null) {
            // A null greeting text with a present view hides it.
            greetView.setText("");
            greetView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshDate() {
        if (dateView != null) {
            String date = KeyguardInfo.getDateText(this.getContext());
            String dayOfWeek = KeyguardInfo.getWeekdayText(this.getContext());
            String country = getResources().getConfiguration().locale
                    .getCountry();
            // CN and TW put the date first, with three spaces before the weekday; other countries
            // get weekday, a comma, two spaces, then the date.
            boolean isChina = "CN".equals(country) || "TW".equals(country);
            StringBuffer b = new StringBuffer();
            if (isChina) {
                b.append(date);
                b.append("   ");
                b.append(dayOfWeek);
            } else {
                b.append(dayOfWeek);
                b.append(",  ");
                b.append(date);
            }
            dateView.setText(b.toString());
        }
    }

    @Override
    public final void onNotificationChanged(NotificationInfo info) {
        if (hostView != null) {
            hostView.onNotificationChanged(info);
        }
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onAccountResult(boolean suc, int accountId) {

    }
}
