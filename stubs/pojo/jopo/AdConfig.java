// Stand-in for the obfuscated ad SDK (pojo.jopo), which is not served here.
// No ad ever loads: each request reports an error to the listener. The more-app list comes from
// the replacement server when the system property clauncher.server moves the services there,
// else it is empty.
package pojo.jopo;

import android.app.Activity;
import android.content.Context;

public class AdConfig {

    private static AdsListener listener;

    public static void setAdListener(AdsListener adsListener) {
        listener = adsListener;
    }

    /**
     * The promoted-app list as a JSON array ([{package_name, name, info, icon, url}]); asked on
     * the calling thread, so not on the main one.
     */
    public static String getMoreApp(Context context) {
        String own = "http://moreapp.service.example/api/moreapp.json";
        String url = com.zenlanor.cma.ServiceHosts.resolve(own);
        if (url.equals(own)) {
            return "[]";
        }
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    url + "?pn=" + context.getPackageName()).openConnection();
            java.io.InputStream in = connection.getInputStream();
            try {
                return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "[]";
        }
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
