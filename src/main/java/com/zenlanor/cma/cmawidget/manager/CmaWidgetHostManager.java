package com.zenlanor.cma.cmawidget.manager;

import android.content.Context;

/**
 * Process-wide manager of the launcher's own widgets; there is one per process, bound to the
 * application context.
 */
public final class CmaWidgetHostManager {
    private static CmaWidgetHostManager instance;
    private final Context context;

    private CmaWidgetHostManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CmaWidgetHostManager getInstance(Context context) {
        if (instance == null) {
            instance = new CmaWidgetHostManager(context);
        }
        return instance;
    }
}
