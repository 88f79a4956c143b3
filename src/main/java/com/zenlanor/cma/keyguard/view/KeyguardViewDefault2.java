/*
 * Lock-screen view that binds its clock, date, greeting and sliding tip strip after inflation and
 * passes lifecycle, reset and notification events to a KeyguardViewHost2 child. The keyguard state
 * callback maps activation to onResume and deactivation to onPause, while onReset stops the strip
 * and resets the host. refreshDate formats one date line and pushes it both to its own date view
 * and to the host's message.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.display.KeyguardInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class KeyguardViewDefault2 extends KeyguardViewBase {

    /**
     * Exposed to the package through getHost.
     */
    private KeyguardViewHost2 hostView;
    private KeyguardSlideView slideView;
    private TextView timeView;
    private TextView dateView;
    private TextView greetView;
    private int cachedIndex = -1;
    private boolean firstRun = true;

    public KeyguardViewDefault2(Context context) {
        this(context, null);
    }

    public KeyguardViewDefault2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyguardViewDefault2(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hostView = (KeyguardViewHost2) findViewById(R.id.layer_host);
        timeView = (TextView) findViewById(R.id.slide_top_time);
        dateView = (TextView) findViewById(R.id.slide_bottom_bar_date);
        slideView = (KeyguardSlideView) findViewById(R.id.keyguard_bottom_bar_tips);
        // Only the greeting gets a custom typeface here; the time view keeps its layout font.
        Typeface kalinga = Typeface.createFromAsset(
                getResources().getAssets(), "font/kalinga.ttf");
        greetView = (TextView) findViewById(R.id.slide_bottom_bar_greet);
        greetView.setTypeface(kalinga);
        refreshGreeting();
        refreshDate();
    }

    KeyguardViewHost2 getHost() {
        return hostView;
    }

    /**
     * startSlide(10) restarts the tip strip that onPause or resetHost stopped.
     */
    @Override
    public final void onResume() {
        if (hostView != null) {
            hostView.onResume();
        }
        if (slideView != null) {
            slideView.startSlide(10);
        }
        refreshGreeting();
        refreshDate();
        if (firstRun) {
            firstRun = false;
        }
    }

    /**
     * Hiding the greeting here means the same-period check in refreshGreeting keeps it hidden on
     * the next resume.
     */
    @Override
    public final void onPause() {

        if (greetView != null) {
            greetView.setText("");
            greetView.setVisibility(View.GONE);
        }
        if (hostView != null) {
            hostView.onPause();
        }
        if (slideView != null) {
            slideView.stopSlide();
        }
    }

    /**
     * Returns the host to its initial state and stops the strip without touching the greeting,
     * unlike onPause.
     */
    public final void resetHost() {
        if (hostView != null) {
            hostView.reset();
        }
        if (slideView != null) {
            slideView.stopSlide();
        }
    }

    /**
     * Shows the greeting only when the stored period is -1 or differs from
     * KeyguardInfo.getLastPeriod(), and saves that period first. Example: stored 1, current 2
     * shows the text and stores 2, while stored 2, current 2 leaves the view as it was. Also
     * refreshes the clock and the host's date text.
     */
    @Override
    public final void refreshGreeting() {
        if (timeView != null) {
            String time = KeyguardInfo.getCurrentTime(this.getContext());
            timeView.setText(time);
        }
        if (hostView != null) {
            hostView.updateDateText();
        }
        String welcomeText = KeyguardInfo.getGreeting(this.getContext());
        cachedIndex = PreferencesManager.getInstance().getLastPeriod();
        if (greetView != null && welcomeText != null) {
            if (cachedIndex == -1 || cachedIndex != KeyguardInfo.getLastPeriod()) {
                PreferencesManager.getInstance().setLastPeriod(
                        KeyguardInfo.getLastPeriod());
                greetView.setText(welcomeText);
                greetView.setVisibility(View.VISIBLE);
            } else {
                if (cachedIndex != KeyguardInfo.getLastPeriod()) {
                    greetView.setText("");
                    greetView.setVisibility(View.GONE);
                }
            }
        } else if (greetView != null) {
            // A null greeting text hides the greeting.
            greetView.setText("");
            greetView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses dateView and hostView directly, so it relies on onFinishInflate having found both. CN
     * and TW give the date, three spaces, then the weekday; elsewhere it is the weekday, a comma
     * with no space, then the date.
     */
    @Override
    public final void refreshDate() {

        String date = KeyguardInfo.getDateText(this.getContext());
        String dayOfWeek = KeyguardInfo.getWeekdayText(this.getContext());
        String country = getResources().getConfiguration().locale
                .getCountry();
        boolean isChina = "CN".equals(country) || "TW".equals(country);
        StringBuffer b = new StringBuffer();
        if (isChina) {
            b.append(date);
            b.append("   ");
            b.append(dayOfWeek);
        } else {
            b.append(dayOfWeek);
            b.append(",");
            b.append(date);
        }
        dateView.setText(b.toString());

        // The host receives the same formatted string as the date view.
        hostView.setMessage(b.toString());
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

    /** Coming up starts the host and the shimmer; going away pauses them. */
    @Override
    public void onKeyguardStateChanged(boolean active, int restoreScreenOn) {
        if (active) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onReset() {
        resetHost();
    }

    @Override
    public void onCleanup() {
        disableKeyguardMsgTips();
    }

    @Override
    public void onNotificationUpdated(NotificationInfo info) {
        onNotificationChanged(info);
    }

    /**
     * dispatchPause and dispatchStop give package callers a route to the final lifecycle methods.
     */
    final void dispatchPause() {
        onPause();
    }

    final void dispatchStop() {
        onStop();
    }

    final void disableKeyguardMsgTips() {
        PreferencesManager.getInstance().disableKeyguardMsgTips();
    }

    /**
     * Forwards the unlock code unchanged to the base class's dispatchScreenState.
     */
    final void onUnlock(int what) {
        dispatchScreenState(what);
    }
}
