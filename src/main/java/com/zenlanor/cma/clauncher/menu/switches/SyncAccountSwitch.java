/*
 * Shows and toggles the global auto-sync flag in a switch tile. LauncherUtils reads and writes the
 * flag without a context, so getIconId and getTitleStyle are static. onChanged reads the flag,
 * repaints the icon and colour from that reading, then writes its negation. refresh rebuilds both
 * from the live flag. onUpdated opens the sync settings screen, and a SyncAccountReceiver is built
 * on the first registerReceiver call and reused afterwards.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class SyncAccountSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    private SyncAccountReceiver receiver;

    public SyncAccountSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_sync_account);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }
    
    private static int getIconId() {
        if (LauncherUtils.isAutoSyncEnabled()) {
            return R.drawable.ic_settings_autosync_on;
        } else {
            return R.drawable.ic_settings_autosync_off;
        }
    }

    @Override
    public void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onChanged() {
        boolean isAutoSyncEnabled = LauncherUtils.isAutoSyncEnabled();
        ImageView iconView = (ImageView) view.getTag();
        // The icon and colour here come from the value read before the write, e.g. it reads true,
        // shows the on icon, then writes false.
        iconView.setImageResource(isAutoSyncEnabled ? R.drawable.ic_settings_autosync_on : R.drawable.ic_settings_autosync_off);
        setTextColor2(getTitleStyle());
        // Always writes the opposite of the value read above.
        LauncherUtils.setAutoSyncEnabled(!isAutoSyncEnabled);
        if (!isAutoSyncEnabled) {
            Analytics.logEvent("setting", "click", "close_autosync");
        } else {
            Analytics.logEvent("setting", "click", "open_autosync");
        }
    }

    public void refresh() {
        setIcon(getIconId());
        setTextColor2(getTitleStyle());
    }

    @Override
    public void registerReceiver() {
        // Created once and reused; register runs on every call.
        if (receiver == null) {
            receiver = new SyncAccountReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            // Does nothing if registerReceiver was never called.
            receiver.owner.context.unregisterReceiver(receiver);
        }
    }

    private static int getTitleStyle() {
        if (LauncherUtils.isAutoSyncEnabled()) {
            return R.color.switch_text_on;
        } else {
            return R.color.switch_text_off;
        }
    }

}
