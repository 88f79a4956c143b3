/*
 * Grid tile that toggles screen brightness between manual and automatic mode. The icon shows the
 * manual or automatic glyph, and the title colour is on only in automatic mode. A tap switches the
 * mode, applies a window and system brightness, sends a broadcast and logs the click, while
 * onUpdated opens the display settings. While the tile is registered, a BrightnessReceiver
 * refreshes it on the com.android.change.bright broadcast.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class BrightnessSwitch extends SwitchItem
        implements SwitchCallback, OnChangeListener, OnUpdateListener {
    /**
     * Holds the constructor's context for this class and for its receiver. onChanged casts it to
     * Activity.
     */
    Context context2;
    private BrightnessReceiver receiver;

    public BrightnessSwitch(Context context, int numColumns, SwitchType switchId) {
        super(context, numColumns, switchId);
        this.context2 = context;
        int iconId = getIconResource();
        setup(iconId, R.string.switch_bright);
        refreshState();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getTitleStyle() {
        int mode = LauncherUtils.getBrightnessMode(context2);
        // Any mode other than automatic, including an unexpected value, gives the off colour.
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ?
                R.color.switch_text_on :
                R.color.switch_text_off;
    }

    private int getIconResource() {
        int mode = LauncherUtils.getBrightnessMode(context2);
        // Only manual mode gets the manual icon, and every other value shows the automatic one.
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL ? R.drawable.ic_settings_bright_m : R.drawable.ic_settings_bright_a;
    }

    @Override
    public final void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        context2.startActivity(intent);
    }

    @Override
    public final void onChanged() {
        ImageView tag = (ImageView) view.getTag();
        int mode = LauncherUtils.getBrightnessMode(context2);
        // Manual to automatic: the window and system brightness are both set to 127 around
        // starting auto mode. context2 must be an Activity here, or the cast throws
        // ClassCastException.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            tag.setImageResource(R.drawable.ic_settings_bright_a);
            Activity act = (Activity) context2;
            LauncherUtils.setWindowBrightness(act, 127);
            LauncherUtils.startAutoBrightness(act);
            LauncherUtils.setSystemBrightness(act.getContentResolver(), 127);
        } else if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            tag.setImageResource(R.drawable.ic_settings_bright_m);
            Activity act = (Activity) context2;
            LauncherUtils.stopAutoBrightness(act);
            // Automatic to manual: the stored system brightness, or 255 if the setting is absent,
            // is applied to the window and written back, so manual mode starts from that level.
            int right = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            LauncherUtils.setWindowBrightness(act, right);
            LauncherUtils.setSystemBrightness(act.getContentResolver(), right);
        }
        // If the mode was neither manual nor automatic, both branches are skipped and only the
        // colour, broadcast and analytics steps run.
        setTextColor2(getTitleStyle());
        Intent intent = new Intent();
        intent.setAction("com.zenlanor.cma.battery.modeReceiver");
        context2.sendBroadcast(intent);
        Analytics.logEvent("setting", "click", "brightness");
    }

    public final void refreshState() {
        int iconId = getIconResource();
        setIcon(iconId);
        int fontId = getTitleStyle();
        setTextColor2(fontId);
    }

    @Override
    public final void registerReceiver() {
        if (receiver == null) {
            receiver = new BrightnessReceiver(this);
        }
        receiver.register();
    }

    @Override
    public final void unregisterReceiver() {
        if (receiver != null) {
            receiver.owner.context2.unregisterReceiver(receiver);
        }
    }
}
