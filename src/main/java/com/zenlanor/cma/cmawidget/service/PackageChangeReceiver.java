/*
 * Reacts to system broadcasts by updating the widget provider state held in a BnCmaWidgetBinder.
 * Boot completion triggers the binder's initial broadcasts. A configuration change whose default
 * locale differs from the binder's cached one refreshes each installed provider's package. Package
 * and external-storage broadcasts add, update or remove providers per package. Each of these
 * provider paths runs under the binder's mCmaWidgetIds monitor and ends with saveStateLocked, so
 * the binder's Locked methods are called while that lock is held.
 */
package com.zenlanor.cma.cmawidget.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * this receiver handle the packagechange.
 */
final class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * The receiver reads and writes the binder's fields (mLocale, mInstalledProviders,
     * mCmaWidgetIds) directly.
     */
    final BnCmaWidgetBinder binder;

    PackageChangeReceiver(BnCmaWidgetBinder binder){
        this.binder = binder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
        	binder.sendInitialBroadcasts();
        }else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {

            final Locale l = Locale.getDefault();
            // A null locale on either side counts as a change, and an equal locale skips the whole
            // refresh and save.
            if (l == null || binder.mLocale == null || !l.equals(binder.mLocale)) {
            	binder.mLocale = l;

                synchronized (binder.mCmaWidgetIds) {
                    int N = binder.mInstalledProviders.size();
                    // The refresh call is made once per provider entry, so a package that supplies
                    // two providers is refreshed twice.
                    for (int i = N - 1; i >= 0; i--) {
                        ProviderEntry provider = binder.mInstalledProviders.get(i);
                        String pkgName = provider.info.provider.getPackageName();
                    	binder.updateProvidersForConfigureChanged(pkgName);
                    }
                    binder.saveStateLocked();
                }
            }
        } else {
            // The three branches below set pkgList and added: external apps available gives added
            // true, unavailable gives added false, and a package URI gives one package with added
            // true only for ACTION_PACKAGE_ADDED.
            String pkgList[] = null;
            boolean added = true;

            if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                // sdcard mounted, its packages became available
                pkgList = intent
                        .getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
                    .equals(action)) {
                // sdcard removed, its packages became unavailable
                pkgList = intent
                        .getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
                added = false;
            } else {
                // For a package broadcast the data is a package URI, e.g.
                // "package:com.example.app" gives the ssp "com.example.app"; with no data or no
                // ssp the broadcast is dropped.
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                String ssp = data.getSchemeSpecificPart();
                if (ssp == null) {
                    return;
                }
                pkgList = new String[] {
                    ssp
                };
                // Any action not matched above other than ACTION_PACKAGE_ADDED takes the removal
                // path below.
                added = Intent.ACTION_PACKAGE_ADDED.equals(action);
            }

            // An absent or empty list ends handling without touching state or saving.
            if (pkgList == null || pkgList.length == 0) {
                return;
            }
            if (added) {
                synchronized (binder.mCmaWidgetIds) {
                    Bundle extras = intent.getExtras();
                    // With EXTRA_REPLACING set, existing providers are updated in place and the
                    // indices updateProvidersForPackageLocked puts into keep are then removed from
                    // mInstalledProviders; otherwise the package's providers are added.
                    if (extras != null && extras.getBoolean(Intent.EXTRA_REPLACING, false)) {
                        final ArrayList<Integer> keep = new ArrayList<Integer>();
                        for (String pkgName : pkgList) {
                        	binder.updateProvidersForPackageLocked(pkgName, keep);
                        }
                        // For example keep {1, 4} becomes {4, 1}, so entry 4 is removed before
                        // entry 1.
                        if (keep.size() > 0) {
                            // remove(int) removes by position, so the highest index goes first
                            // and the lower ones stay valid.
                            Collections.sort(keep, Collections.reverseOrder());
                            for (Integer providerIndex : keep) {
                                // intValue() selects remove(int), removal by position; passing the
                                // Integer would call remove(Object) and search for an equal
                                // element instead.
                                binder.mInstalledProviders.remove(providerIndex.intValue());
                            }
                        }
                    } else {
                        for (String pkgName : pkgList) {
                        	binder.addProvidersForPackageLocked(pkgName);
                        }
                    }
                    binder.saveStateLocked();
                }
            } else {
                Bundle extras = intent.getExtras();
                // A removal marked as replacing leaves the providers in place; only a removal
                // without that flag drops them.
                if (extras == null || !extras.getBoolean(Intent.EXTRA_REPLACING, false)) {
                    synchronized (binder.mCmaWidgetIds) {
                        for (String pkgName : pkgList) {
                        	binder.removeProvidersForPackageLocked(pkgName);
                        	// State is saved after each package rather than once after the loop.
                        	binder.saveStateLocked();
                        }
                    }
                }
            }
        }
    }
}
