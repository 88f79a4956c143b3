/*
 * Maps the running app's package name to a content provider authority and builds theme or
 * wallpaper content URIs on it; the authority is looked up again on each build call.
 */
package com.zenlanor.elegant;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class ElegantProviderUris {
  public String packageName = null;
  public boolean isLiteVersion = false;
  
  public ElegantProviderUris(Context context) {
    packageName = context.getPackageName();
    isLiteVersion = TextUtils.equals(packageName, "com.cma.cyou.launcher.lite");
  }
  
  public final String getProviderAuthority() {
    if (TextUtils.equals(packageName, "com.zenlanor.cma.clauncher"))
      return "com.zenlanor.providers.elegantprovider";
    else if (TextUtils.equals(packageName, "com.cma.cyou.launcher.lite"))
      return "com.zenlanor.providers.elegantprovider_lite";
    else if (TextUtils.equals(packageName, "com.storeos.ilauncher.iphonex.applelauncher"))
      return "com.storeos.ilauncher.iphonex.applelauncher.com.cyou.providers.elegantprovider_lite_new";
    // Any package not listed above gets an empty authority.
    return "";
  }
  
  public final Uri buildContentUri(boolean itemUrl, int id) {
    Uri uri = null;
    String authority = getProviderAuthority();
    // Only ids 291 and 564 give a URI; any other id leaves it null, and the null check below then
    // skips the append and null is returned.
    switch (id) {
    case 291:
      uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority + "/theme");
      break;
    case 564:
      uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority + "/wallaper");
      break;
    }
    if (itemUrl && uri != null) {//获取某一项，即带上id，通过ContentUris.withAppendedId()方法，在Uri后面加上id  
      // The id argument only picks the path, and the appended segment is the constant 1, so with
      // itemUrl set a theme URI ends in /theme/1.
      uri = ContentUris.withAppendedId(uri, 1);
    }
    return uri;
  }
}
