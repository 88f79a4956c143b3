/*
 * Grid tile for Wi‑Fi whose icon and title colour follow whether Wi‑Fi is enabled, and whose label
 * shows the connected network name when one can be read. A tap requests the opposite state through
 * LauncherUtils and logs it, and onUpdated opens the Wi‑Fi settings. A WifiReceiver is created
 * once and registered and unregistered with the tile's attach and hide cycle.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class WifiSwitch extends SwitchItem implements SwitchCallback, OnChangeListener, OnUpdateListener {
    private WifiReceiver receiver;

    public WifiSwitch(Context context, int numColumns, SwitchType switchId) {
        super(context, numColumns, switchId);
        int iconId = getIconResource();
        setup(iconId, R.string.switch_wifi);
        refreshState();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconResource() {
        return LauncherUtils.isWifiEnabled(context) ? R.drawable.ic_settings_wifi_on : R.drawable.ic_settings_wifi_off;
    }

    @Override
    public final void onUpdated() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(intent);
    }

    @Override
    public final void onChanged() {
        // The colour and icon reflect the state before the toggle. The requested state is its
        // negation, so open_wifi is logged when Wi‑Fi is being switched on.
        boolean on = LauncherUtils.isWifiEnabled(context);
        int fontId = on ? R.color.switch_text_on : R.color.switch_text_off;
        setTextColor2(fontId);
        ImageView tag = (ImageView) this.view.getTag();
        tag.setImageResource(on ? R.drawable.ic_settings_wifi_on : R.drawable.ic_settings_wifi_off);
        on = !on;
        LauncherUtils.setWifiEnabled(context, on, false);
        if (on) {
            Analytics.logEvent("setting", "click", "open_wifi");
        } else {
            Analytics.logEvent("setting", "click", "close_wifi");
        }
    }

    public final void refreshState() {
        // Any exception, such as a null WifiManager, skips the remaining steps and leaves the tile
        // as far as it got.
        try {
            int iconId = getIconResource();
            setIcon(iconId);
            int on = LauncherUtils.isWifiEnabled(context) ? R.color.switch_text_on : R.color.switch_text_off;
            setTextColor2(on);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiName = null;
            if (wifiInfo != null) {
                wifiName = wifiInfo.getSSID();
            }
            // No connection info, the "<unknown ssid>" placeholder or a name containing "0x" falls
            // back to the plain switch_wifi label.
            if (wifiName == null || wifiName.equals("<unknown ssid>") || wifiName.contains("0x")) {
                wifiName = context.getResources().getString(R.string.switch_wifi);
            } else if (wifiName.contains("\"")) {
                // The SSID may be reported wrapped in quotes.
                int startIndex = wifiName.indexOf("\"") + 1;
                // For "Home" in quotes, start is 1 and end is 5, giving Home. A name with only one
                // quote puts start past end, so substring throws and the catch keeps the previous
                // label.
                int endIndex = wifiName.lastIndexOf("\"");
                wifiName = wifiName.substring(startIndex, endIndex);
            }
            setLabel(wifiName);
        } catch (Exception e) {
        }
    }

    @Override
    public final void registerReceiver() {
        if (receiver == null) {
            receiver = new WifiReceiver(this);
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
