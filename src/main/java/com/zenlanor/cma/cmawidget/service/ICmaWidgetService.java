/*
 * Declares the calls a launcher host makes on the widget service: it gets widget ids per host,
 * starts and stops listening, and pushes or re-sends widget content. The service keeps each
 * widget's last content, so startListening can return it at once and updateCmaWidgetByIds can send
 * it again without a provider. Every call follows the binder style and throws RemoteException.
 */
package com.zenlanor.cma.cmawidget.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenlanor.cma.cmawidget.ICmaWidgetHost;

import java.util.List;

/**
 * The launcher widget service, as its hosts see it: widget ids are allocated per host, and a
 * listening host gets the widgets' content through its ICmaWidgetHost callback.
 */
public interface ICmaWidgetService {

    /**
     * Registers the host's callback; returns the host's widget ids and adds each one's current
     * content (possibly null) to updatedExtras in the same order.
     */
    int[] startListening(ICmaWidgetHost host, String packageName, int hostId,
            List<Bundle> updatedExtras) throws RemoteException;

    void stopListening(int hostId) throws RemoteException;

    int allocateCmaWidgetId(String packageName, int hostId) throws RemoteException;

    void deleteCmaWidgetId(int cmaWidgetId) throws RemoteException;

    void deleteAllHosts() throws RemoteException;

    /**
     * Sends the widgets' current content to their listening hosts again.
     */
    void updateCmaWidgetByIds(int[] cmaWidgetIds) throws RemoteException;

    /**
     * A provider's new content for the widget: kept, and sent to its host while it listens.
     */
    void updateCmaWidget(int cmaWidgetId, Bundle extras) throws RemoteException;

    /**
     * Base of the service object; it runs in the launcher's process, so a binder handed over by a
     * service connection is the service itself.
     */
    abstract class Stub extends Binder implements ICmaWidgetService {
        /**
         * No proxy is built here: any binder that is not itself a service object, such as one from
         * another process, gives null.
         */
        public static ICmaWidgetService asInterface(IBinder binder) {
            return binder instanceof ICmaWidgetService ? (ICmaWidgetService) binder : null;
        }
    }
}
