/*
 * Grid tile that toggles the ringer between vibrate and normal mode through LauncherUtils. The
 * icon and title colour show on only in vibrate mode. A tap switches to vibrate, or back to
 * normal, and logs it, and onUpdated opens the sound settings. A VibrateReceiver is created once
 * and registered and unregistered with the tile's attach and hide cycle.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class VibrateSwitch extends SwitchItem implements SwitchCallback, OnChangeListener, OnUpdateListener {
    /**
     * Starts true only if the ringer was in normal mode at construction. After that it flips on
     * each tap that leaves vibrate mode.
     */
    private boolean vibrateOn;
    private VibrateReceiver receiver;

    public VibrateSwitch(Context context, int numColumns, SwitchType switchId) {
        super(context, numColumns, switchId);
        vibrateOn = LauncherUtils.getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL;
        int iconId = getIconResource();
        setup(iconId, R.string.switch_vibrate);
        refreshState();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconResource() {
        int mode = LauncherUtils.getRingerMode(context);
        // Silent and normal both show the off icon, and only vibrate shows the on icon.
        int iconId = R.drawable.ic_settings_vibrate_off;
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_NORMAL:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                iconId = R.drawable.ic_settings_vibrate_on;
                break;
            default:
                iconId = mode;
                break;
        }
        return iconId;
    }

    @Override
    public final void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public final void onChanged() {
        int mode = LauncherUtils.getRingerMode(context);
        ImageView tag = (ImageView) view.getTag();
        // Silent and normal both go to vibrate, with the on icon drawn right away.
        if (mode != AudioManager.RINGER_MODE_VIBRATE) {
            LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_VIBRATE);
            tag.setImageResource(R.drawable.ic_settings_vibrate_on);
            Analytics.logEvent("setting", "click", "open_vibration");
        } else {
            // Leaving vibrate always sets normal mode, but the icon drawn alternates with
            // vibrateOn. For example, if vibrateOn was true, the on icon is drawn and vibrateOn
            // becomes false.
            if (!this.vibrateOn) {
                tag.setImageResource(R.drawable.ic_settings_vibrate_off);
                vibrateOn = true;
            } else {
                tag.setImageResource(R.drawable.ic_settings_vibrate_on);
                vibrateOn = false;
            }
            LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
            Analytics.logEvent("setting", "click", "close_vibration");
        }
    }

    public final void refreshState() {
        int iconId = getIconResource();
        setIcon(iconId);
        int mode = LauncherUtils.getRingerMode(context);
        // Same mapping as getIconResource: only vibrate gives the on colour.
        int fontId = R.color.switch_text_off;
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_NORMAL:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                fontId = R.color.switch_text_on;
                break;
            default:
                fontId = mode;
                break;
        }
        setTextColor2(fontId);
    }

    @Override
    public final void registerReceiver() {
        // The receiver is created once and reused across later register and unregister cycles.
        if (receiver == null) {
            receiver = new VibrateReceiver(this);
        }
        receiver.register();
    }

    @Override
    public final void unregisterReceiver() {
        if (this.receiver != null) {
            this.receiver.owner.context.unregisterReceiver(this.receiver);
        }
    }
}
