/*
 * Ignores the intent; the getType call matters only for its side effect, since querying a
 * provider's URI makes the system create that provider if it is not yet running. The returned type
 * is discarded.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manifest receiver whose enabled state marks the first start: LauncherProviderNew does its
 * one-time home setup while it is enabled, then disables it. A broadcast it gets before that
 * creates the launcher's provider, which does the setup.
 */
public class DeskPreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getContentResolver().getType(FavoritesContract.favoritesUri);
    }
}
