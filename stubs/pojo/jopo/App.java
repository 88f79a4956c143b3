// Stand-in for the obfuscated ad SDK (pojo.jopo), which is not served here.
// The configuration request never succeeds: the listener gets no objects and an error.
package pojo.jopo;

import android.app.Activity;

public class App {

    public static void start(Activity activity, int team, RequestListener listener) {
        if (listener != null) {
            listener.onFinish(0, "ad service not available");
        }
    }
}
