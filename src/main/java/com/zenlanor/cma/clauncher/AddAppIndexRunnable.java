/*
 * Calls the provider method "addAppListIndexByOne" on the all-apps provider with the given extras,
 * and picks at run time how to reach the provider.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.os.Bundle;

import com.zenlanor.cma.clauncher.b.DeviceUtils;

final class AddAppIndexRunnable implements Runnable {
  final ContentResolver resolver;
  final Bundle extras;

  AddAppIndexRunnable(ContentResolver resolver, Bundle extras) {
    this.resolver = resolver;
    this.extras = extras;
  }

  @Override
  public final void run() {
    // When this check passes, the call goes through the resolver. Otherwise the client's local
    // provider object is cast and called directly, and getLocalContentProvider returns a provider
    // only when it runs in this process.
    if (DeviceUtils.supportsProviderCall()) {
      resolver.call(AllAppsColumns.allAppsUri, "addAppListIndexByOne", null, extras);
    } else {
      LauncherProviderNew provider = (LauncherProviderNew) resolver.acquireContentProviderClient(
            AllAppsColumns.allAppsUri).getLocalContentProvider();
      provider.call("addAppListIndexByOne", null, extras);
    }
  }
}
