/*
 * Supplies content URIs for the launcher settings provider's all_app table, with and without
 * change notification, plus one URI per row.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.provider.BaseColumns;

public final class AllAppsColumns
  implements BaseColumns
{
  public static final Uri allAppsNotifyUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/all_app?notify=true");
  public static final Uri allAppsUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/all_app?notify=false");
  
  public AllAppsColumns() {}
  
  public static Uri getAllAppUri(long paramLong)
  {
    // For id 42 this gives the table URI followed by /42?notify=false, so row URIs never ask for
    // notification.
    return Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/all_app/" + paramLong + "?" + "notify" + "=" + "false");
  }
}
