/*
 * Answers whether a package is installed by asking the package manager for its info.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package checks for the promoted apps.
 */
public class Common {

    /**
     * True when the package is installed on the device.
     */
    public static boolean checkInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            // Any other failure of the lookup is also treated as not installed.
            return false;
        }
    }
}
