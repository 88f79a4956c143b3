/*
 * Builds switch tiles from an ordered list of types and passes cellWidth as each switch's data
 * argument. Types are visited in list order, and at most switchNum tiles are created. Each of the
 * twelve handled types maps to its own SwitchItem subclass. Asking for more tiles than there are
 * types returns null, not a partial list.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;

import com.zenlanor.cma.GridItem;

import java.util.ArrayList;
import java.util.List;

public final class SwitchFactory {
    public static List<GridItem> createSwitches(Context context, int cellWidth, List<SwitchType> switchTypes, int switchNum) {
        // e.g. switchNum 5 with 4 types returns null; switchNum 0 returns an empty list.
        if (switchNum > switchTypes.size()) {
            return null;
        }
        List<GridItem> items = new ArrayList<GridItem>();
        GridItem item;
        for (SwitchType t : switchTypes) {
            // When the counter reaches zero the loop ends early: with 3 types and switchNum 2,
            // only the first two tiles are built.
            if (switchNum == 0) {
                break;
            }
            switch (t) {
                case BLUETOOTH:
                    item = new BluetoothSwitch(context, cellWidth, t);
                    break;
                case BRIGHT:
                    item = new BrightnessSwitch(context, cellWidth, t);
                    break;
                case FLASH:
                    item = new FlashSwitch(context, cellWidth, t);
                    break;
                case FLIGHT_MODE:
                    item = new FlightModeSwitch(context, cellWidth, t);
                    break;
                case GPS:
                    item = new GpsSwitch(context, cellWidth, t);
                    break;
                case MOBILE_NETWORK:
                    item = new MobileNetworkSwitch(context, cellWidth, t);
                    break;
                case ROTATION:
                    item = new RotationSwitch(context, cellWidth, t);
                    break;
                case SLEEP:
                    item = new SleepSwitch(context, cellWidth, t);
                    break;
                case SOUND:
                    item = new SoundSwitch(context, cellWidth, t);
                    break;
                case SYNC_ACCOUNT:
                    item = new SyncAccountSwitch(context, cellWidth, t);
                    break;
                case VIBRATE:
                    item = new VibrateSwitch(context, cellWidth, t);
                    break;
                case WIFI:
                    item = new WifiSwitch(context, cellWidth, t);
                    break;
                // Types such as EFFECT or THEME have no tile class here and throw.
                default:
                    throw new RuntimeException("Can not create an undefined switch!");
            }
            items.add(item);
            // Counts down the tiles still to build.
            switchNum--;
        }
        return items;
    }
}
