package com.zenlanor.cma.cmawidget.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.zenlanor.cma.cmawidget.ICmaWidgetHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's widget service, run in the launcher's own process: it hands out widget ids to
 * hosts and delivers the widgets' content to the hosts that are listening. All state is guarded
 * by the lock on mCmaWidgetIds, because hosts call in from any thread.
 */
public class BnCmaWidgetBinder extends ICmaWidgetService.Stub {
    final ArrayList<WidgetInstance> mCmaWidgetIds = new ArrayList<WidgetInstance>();
    final ArrayList<WidgetHost> mHosts = new ArrayList<WidgetHost>();
    int mNextCmaWidgetId = 1;

    @Override
    public int[] startListening(ICmaWidgetHost callback, String packageName, int hostId,
            List<Bundle> updatedExtras) {
        synchronized (mCmaWidgetIds) {
            WidgetHost host = lookupOrAddHostLocked(packageName, hostId);
            host.callback = callback;
            host.active = true;
            int count = host.widgets.size();
            int[] ids = new int[count];
            for (int i = 0; i < count; i++) {
                WidgetInstance widget = host.widgets.get(i);
                ids[i] = widget.appWidgetId;
                updatedExtras.add(widget.extras);
            }
            return ids;
        }
    }

    @Override
    public void stopListening(int hostId) {
        synchronized (mCmaWidgetIds) {
            for (WidgetHost host : mHosts) {
                if (host.hostId == hostId) {
                    host.callback = null;
                    host.active = false;
                }
            }
        }
    }

    @Override
    public int allocateCmaWidgetId(String packageName, int hostId) {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = new WidgetInstance();
            widget.appWidgetId = mNextCmaWidgetId++;
            widget.host = lookupOrAddHostLocked(packageName, hostId);
            widget.host.widgets.add(widget);
            mCmaWidgetIds.add(widget);
            return widget.appWidgetId;
        }
    }

    @Override
    public void deleteCmaWidgetId(int cmaWidgetId) {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = lookupWidgetLocked(cmaWidgetId);
            if (widget != null) {
                deleteWidgetLocked(widget);
            }
        }
    }

    /**
     * Deletes every host with all its widgets.
     */
    @Override
    public void deleteAllHosts() {
        synchronized (mCmaWidgetIds) {
            for (WidgetHost host : mHosts) {
                for (WidgetInstance widget : new ArrayList<WidgetInstance>(host.widgets)) {
                    deleteWidgetLocked(widget);
                }
            }
            mHosts.clear();
        }
    }

    @Override
    public void updateCmaWidgetByIds(int[] cmaWidgetIds) throws RemoteException {
        synchronized (mCmaWidgetIds) {
            for (int id : cmaWidgetIds) {
                WidgetInstance widget = lookupWidgetLocked(id);
                // Unknown ids and hosts that are not listening are skipped.
                if (widget != null && widget.host.callback != null) {
                    widget.host.callback.updateCmaWidget(id, widget.extras);
                }
            }
        }
    }

    @Override
    public void updateCmaWidget(int cmaWidgetId, Bundle extras) throws RemoteException {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = lookupWidgetLocked(cmaWidgetId);
            if (widget != null) {
                widget.extras = extras;
                updateCmaWidgetByIds(new int[] { cmaWidgetId });
            }
        }
    }

    private WidgetHost lookupOrAddHostLocked(String packageName, int hostId) {
        for (WidgetHost host : mHosts) {
            if (host.hostId == hostId && host.hostPackage.equals(packageName)) {
                return host;
            }
        }
        WidgetHost host = new WidgetHost();
        host.hostPackage = packageName;
        host.hostId = hostId;
        mHosts.add(host);
        return host;
    }

    private WidgetInstance lookupWidgetLocked(int cmaWidgetId) {
        for (WidgetInstance widget : mCmaWidgetIds) {
            if (widget.appWidgetId == cmaWidgetId) {
                return widget;
            }
        }
        return null;
    }

    private void deleteWidgetLocked(WidgetInstance widget) {
        widget.host.widgets.remove(widget);
        mCmaWidgetIds.remove(widget);
    }
}
