/*
 * A lazily created singleton that forwards single-widget update requests to the service Launcher
 * exposes. The service then pushes the widget's stored content back through its host's callback.
 */
package com.zenlanor.cma.cmawidget.manager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.cmawidget.service.ICmaWidgetService;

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

    /**
     * Synchronized, so concurrent first calls create a single instance. Only the first caller's
     * context is kept, and later contexts are ignored.
     */
    public static synchronized CmaWidgetHostManager getInstance(Context context) {
        if (instance == null) {
            instance = new CmaWidgetHostManager(context);
        }
        return instance;
    }

    /**
     * Asks the widget service to send the widget's current content to its host again; nothing
     * happens while no service is there.
     */
    public void updateCmaWidget(int cmaWidgetId) {
        ICmaWidgetService service = Launcher.getCmaWidgetService();
        if (service == null) {
            return;
        }
        try {
            // The id goes in a one-element array because the service updates ids in batches. A
            // RemoteException is logged and not rethrown.
            service.updateCmaWidgetByIds(new int[] {
                cmaWidgetId
            });
        } catch (RemoteException e) {
            Log.w("CmaWidgetHostManager", "update of widget " + cmaWidgetId + " failed", e);
        }
    }
}
