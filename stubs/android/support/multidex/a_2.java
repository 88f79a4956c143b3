/*
 * Adapter: the MultiDex support library (com.android.support:multidex, served) under the
 * obfuscated name the application calls; it hands on to MultiDex.install.
 */
package android.support.multidex;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
        MultiDex.install(context);
    }
}
