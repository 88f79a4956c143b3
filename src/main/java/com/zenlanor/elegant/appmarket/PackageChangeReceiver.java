/*
 * Relays package install and removal broadcasts to the activity's tab fragments. Market tabs
 * receive the package name and whether it was added, and the manager tab reloads its installed
 * list.
 */
package com.zenlanor.elegant.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

final class PackageChangeReceiver extends BroadcastReceiver {

    final MarketActivity activity;

    PackageChangeReceiver(MarketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // Package broadcasts carry a package: URI, so the scheme-specific part is the package
            // name.
            String packageName = uri.getSchemeSpecificPart();
            if (activity.fragments == null || activity.fragments.length == 0) {
                return;
            }
            // Any action other than ACTION_PACKAGE_ADDED is treated as a removal.
            boolean isAdd = TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED);
            for (Fragment fragment : this.activity.fragments) {
                if (fragment instanceof MarketTabFragment) {
                    ((MarketTabFragment) fragment).onPackageChanged(isAdd, packageName);
                } else if (fragment instanceof ManagerTabFragment) {
                    ((ManagerTabFragment) fragment).refreshApps();
                }
            }
        }

    }

}
