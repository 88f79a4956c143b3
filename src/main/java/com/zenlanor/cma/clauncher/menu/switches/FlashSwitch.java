/*
 * Grid tile for the flashlight. A tap starts FlashLightService with the layer-to-service action
 * instead of changing the light directly. The on and off status broadcasts then set the static
 * enabled flag through FlashReceiver or sendFlashBroadcast, and refreshState draws the icon and
 * title colour from that flag.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.cma.flashlight.FlashLightActions;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class FlashSwitch extends SwitchItem
        implements SwitchCallback, OnChangeListener, OnUpdateListener {
    Context context3;
    private FlashReceiver receiver;
    /**
     * Static, so every FlashSwitch instance and sendFlashBroadcast share one value. It is false
     * until a status broadcast or sendFlashBroadcast sets it.
     */
    public static boolean enabled;

    public FlashSwitch(Context context, int numColumns, SwitchType switchId) {
        super(context, numColumns, switchId);
        this.context3 = context;
        int iconId = getIconResource();
        setup(iconId, R.string.switch_flash);
        refreshState();
        setChangeListener(this);
        setUpdateListener(this);
    }

    /**
     * onUpdated does nothing for this tile.
     */
    @Override
    public final void onUpdated() {
    }

    @Override
    public final void onChanged() {
        Intent intent = new Intent();
        intent.setClass(context3, FlashLightService.class);
        intent.setAction(FlashLightActions.actionLayerToService);
        context3.startService(intent);
    }

    private static int getIconResource() {
        return enabled ? R.drawable.ic_settings_flash_on : R.drawable.ic_settings_flash_off;
    }

    public final void refreshState() {
        int iconId = getIconResource();
        setIcon(iconId);
        int fontId = enabled ? R.color.switch_title_on : R.color.switch_title_off;
        setTextColor2(fontId);
    }

    /**
     * Sends broadcastStr and sets enabled to match: true only for the on action, false for any
     * other string. It does not call refreshState itself, but a registered FlashReceiver also
     * receives this broadcast and redraws the tile.
     */
    public static void sendFlashBroadcast(Context context, String broadcastStr) {
        Intent intent = new Intent();
        intent.setAction(broadcastStr);
        context.sendBroadcast(intent);
        if (broadcastStr.equals("com.zenlanor.cma.flash.statusReceiver.on")) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    @Override
    protected final void registerReceiver() {
        if (receiver == null) {
            receiver = new FlashReceiver(this);
        }
        receiver.register();
    }

    @Override
    protected final void unregisterReceiver() {
        receiver.owner.context3.unregisterReceiver(receiver);
    }
}
