// Stand-in for the obfuscated ad SDK (pojo.jopo), which is not served here.
// No ad ever loads: each request reports an error to the listener; the more-app list is empty.
package pojo.jopo;

import android.app.Activity;
import android.content.Context;

public class AdConfig {

    private static AdsListener listener;

    public static void setAdListener(AdsListener adsListener) {
        listener = adsListener;
    }

    /**
     * The promoted-app list as a JSON array; always empty here.
     */
    public static String getMoreApp(Context context) {
        return "[]";
    }

    public static void loadAds(String type, Activity activity) {
        fail(type);
    }

    public static void loadAndShowAds(String type, Activity activity) {
        fail(type);
    }

    public static void showAds(String type, Activity activity) {
        fail(type);
    }

    public static void showBanner(Activity activity, int position) {
        fail("banner");
    }

    public static void showExitAds(Activity activity) {
        fail("exit");
    }

    private static void fail(String type) {
        AdsListener l = listener;
        if (l != null) {
            l.onError(type, "ad service not available");
        }
    }
}
