package com.zenlanor.cma.cmawidget;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Callbacks from the widget service to one host. The service runs in the launcher's own process,
 * so the calls are plain method calls; they may come from any thread.
 */
public interface ICmaWidgetHost {

    /**
     * New content for the widget with the given id.
     */
    void updateCmaWidget(int cmaWidgetId, Bundle extras) throws RemoteException;

    /**
     * The widget's provider changed (for example it was updated).
     */
    void providerChanged(int cmaWidgetId, CmaWidgetProviderInfo info) throws RemoteException;

    /**
     * Base class of the host-side callback object.
     */
    abstract class Stub implements ICmaWidgetHost {
    }
}
