/*
 * Relays each "downNumBubble_wallpaper" broadcast to WallPaperMainActivity.refreshDownloadBubble.
 * WallPaperDownloadListener sends that broadcast when a download completes, and the activity
 * registers this receiver with the filter built here.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class DownloadBubbleReceiver extends BroadcastReceiver
{

    IntentFilter filter;
    final WallPaperMainActivity activity;

    public DownloadBubbleReceiver(WallPaperMainActivity wallpapermainactivity)
    {
        filter = new IntentFilter();
        activity = wallpapermainactivity;
        filter.addAction("downNumBubble_wallpaper");
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        activity.refreshDownloadBubble();
    }
}
