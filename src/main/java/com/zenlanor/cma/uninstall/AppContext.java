/*
 * Process-wide ContextWrapper singleton: init wraps a package context created with
 * CONTEXT_INCLUDE_CODE for the app's own package, falling back to the given context if that fails;
 * getInstance returns null until init has run.
 */
package com.zenlanor.cma.uninstall;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * desc: process context
 */
public final class AppContext extends ContextWrapper {
    private static AppContext instance;

    public static void init(Context context) {
        // Only the first init call has effect; later calls keep the existing wrapper.
        if (instance == null) {
            try {
                instance = new AppContext(context.createPackageContext(context.getPackageName(),
                        CONTEXT_INCLUDE_CODE));
            } catch (Exception e) {
                instance = new AppContext(context);
            }
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    private AppContext(Context base) {
        super(base);
    }

}
