/*
 * Content URIs for the settings provider's favorites table, with and without change notification,
 * plus a builder for one row's URI.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;

final class FavoritesContract
  implements FavoritesColumns
{
  static final Uri favoritesNotifyUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/favorites?notify=true");
  static final Uri favoritesUri = Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/favorites?notify=false");
  
  FavoritesContract() {}
  
  static Uri getFavoriteUri(long paramLong)
  {
    // For id 7 this gives the favorites URI followed by /7?notify=false.
    return Uri.parse("content://com.storeos.ilauncher.iphonex.applelauncher.settings/favorites/" + paramLong + "?" + "notify" + "=" + "false");
  }
}
