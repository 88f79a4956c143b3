/*
 * Content URIs for the settings provider's recommend_app table, one asking for change notification
 * and one with notify=false; there is no per-row builder.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RecommendAppsColumns
  implements BaseColumns
{
  public static final Uri recommendNotifyUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/recommend_app?notify=true");
  public static final Uri recommendUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/recommend_app?notify=false");
  
  public RecommendAppsColumns() {}
}
