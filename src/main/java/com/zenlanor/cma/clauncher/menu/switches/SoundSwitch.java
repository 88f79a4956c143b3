/*
 * Shows and toggles the ringer between normal and silent in a switch tile. Only RINGER_MODE_NORMAL
 * counts as on for the icon and the title colour; vibrate and silent both show off. onChanged
 * writes silent from any mode that is not silent, and normal from silent, updating the icon before
 * the write. onUpdated opens the sound settings screen, and resetIcon forces the off icon without
 * touching the ringer.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class SoundSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    private SoundReceiver receiver;

    public SoundSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_sound);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        switch (LauncherUtils.getRingerMode(context)) {
            case AudioManager.RINGER_MODE_NORMAL:
                return R.drawable.ic_settings_sound_on;
            default:
                return R.drawable.ic_settings_sound_off;
        }
    }

    @Override
    public void onUpdated() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onChanged() {
        int ringerMode = LauncherUtils.getRingerMode(context);
        ImageView iconView = (ImageView) view.getTag();
        // Vibrate is not silent, so a tap while in vibrate mode goes to silent, not to normal.
        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
            iconView.setImageResource(R.drawable.ic_settings_sound_off);
            LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);

            Analytics.logEvent("setting", "click", "close_ringer");
        } else {
            iconView.setImageResource(R.drawable.ic_settings_sound_on);
            LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);

            Analytics.logEvent("setting", "click", "open_ringer");
        }
    }

    public void refresh() {
        setIcon(getIconId());
        // Starts as off; only normal mode switches it to on.
        int style = R.color.switch_text_off;
        switch (LauncherUtils.getRingerMode(context)) {
            case AudioManager.RINGER_MODE_NORMAL:
                style = R.color.switch_text_on;
                break;
        }
        setTextColor2(style);
    }

    @Override
    public void registerReceiver() {
        // Created once on the first call and reused afterwards.
        if (receiver == null) {
            receiver = new SoundReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            receiver.owner.context.unregisterReceiver(receiver);
        }
    }

    /**
     * Changes only the icon; the ringer mode and the title colour are left unchanged.
     */
    public void resetIcon() {
        ImageView iconView = (ImageView) view.getTag();
        iconView.setImageResource(R.drawable.ic_settings_sound_off);
    }
}
