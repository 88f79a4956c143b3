// Stand-in for the obfuscated ad SDK (com.match.line), which is not served here.
package com.match.line;

import android.app.Activity;

public class Col {

    /**
     * The real SDK starts its data collection here; nothing is collected in this stand-in.
     */
    public static void start(Activity activity) {
    }
}
