/*
 * Wraps DevicePolicyManager for one admin component, Receiver, inside a lazily made singleton:
 * isAdminActive checks the grant, activateAdmin asks the user for it, and lockNow locks the screen
 * only once the grant exists.
 */
package com.zenlanor.cma;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The launcher as device administrator, for "Double Tap Lock": it may only lock the screen, and
 * asks the user for that right through the system's admin screen.
 */
public final class DeviceAdminHelper {
    /**
     * Holds the application context only, so the singleton keeps no activity alive.
     */
    private static DeviceAdminHelper instance;
    private final Context context;
    private final DevicePolicyManager policyManager;
    private final ComponentName admin;

    private DeviceAdminHelper(Context context) {
        this.context = context;
        policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(context, Receiver.class);
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the context given on later
     * calls is ignored.
     */
    public static synchronized DeviceAdminHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceAdminHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAdminActive() {
        return policyManager.isAdminActive(admin);
    }

    /** Opens the system screen that asks the user to make the launcher an administrator. */
    public void activateAdmin() {
        // The explanation string is shown on the system screen; NEW_TASK lets the application
        // context start that screen.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        context.getString(R.string.device_admin_explanation))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Turns the screen off and locks it; false while the launcher is no administrator. */
    public boolean lockNow() {
        // DevicePolicyManager.lockNow throws a SecurityException for an app that is not an active
        // admin, so the grant is checked first.
        if (!isAdminActive()) {
            return false;
        }
        policyManager.lockNow();
        return true;
    }

    /** The launcher's device-admin component (declared in the manifest). */
    public static class Receiver extends DeviceAdminReceiver {
    }
}
