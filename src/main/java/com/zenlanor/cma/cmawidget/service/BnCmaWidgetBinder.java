/*
 * Keeps three linked collections: the widget instances, the hosts that own them and the providers
 * they are bound to. Each widget points to its host and provider and is listed by both. Hosts
 * allocate ids, register a callback with startListening, and then receive content pushed through
 * updateCmaWidget. Providers are found by querying broadcast receivers and asked for content by
 * explicit broadcasts. systemReady must run first, because saving, loading and querying all need
 * its context; allocating, deleting and binding write the state back to shared preferences at
 * once.
 */
package com.zenlanor.cma.cmawidget.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;
import com.zenlanor.cma.cmawidget.ICmaWidgetHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The launcher's widget service, run in the launcher's own process: it hands out widget ids to
 * hosts and delivers the widgets' content to the hosts that are listening. All state is guarded
 * by the lock on mCmaWidgetIds, because hosts call in from any thread.
 */
public class BnCmaWidgetBinder extends ICmaWidgetService.Stub {
    /**
     * Every known widget in allocation or load order, searched linearly by lookupWidgetLocked. A
     * widget is in this list exactly as long as it is in its host's list.
     */
    final ArrayList<WidgetInstance> mCmaWidgetIds = new ArrayList<WidgetInstance>();
    /**
     * Hosts are told apart by package and host id together. A host stays here after its widgets
     * are deleted, until deleteAllHosts clears the list.
     */
    final ArrayList<WidgetHost> mHosts = new ArrayList<WidgetHost>();
    /**
     * Ids start at 1 and only count up, so a deleted id is not handed out again; the value is
     * saved as next_id.
     */
    int mNextCmaWidgetId = 1;

    /**
     * Registers the callback and returns the host's widget ids. Each widget's stored content is
     * appended to updatedExtras in the same order, so ids[i] pairs with the i-th bundle added. The
     * bundle is null for a widget that has had no update. updatedExtras must be mutable and is
     * appended to, not cleared. An unknown host is created here with no widgets and gets an empty
     * array.
     */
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

    /**
     * Matches on host id alone, so hosts of every package that share the id stop. Their widgets
     * and stored content stay, to be handed out by the next startListening.
     */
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

    /**
     * With mNextCmaWidgetId at 5, the widget gets 5 and the counter becomes 6. The widget joins
     * both its host's list and the global list before saving, so the saved line names its host. It
     * has no provider until bindCmaWidgetId.
     */
    @Override
    public int allocateCmaWidgetId(String packageName, int hostId) {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = new WidgetInstance();
            widget.appWidgetId = mNextCmaWidgetId++;
            widget.host = lookupOrAddHostLocked(packageName, hostId);
            widget.host.widgets.add(widget);
            mCmaWidgetIds.add(widget);
            saveStateLocked();
            return widget.appWidgetId;
        }
    }

    /**
     * An unknown id changes nothing and saves nothing.
     */
    @Override
    public void deleteCmaWidgetId(int cmaWidgetId) {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = lookupWidgetLocked(cmaWidgetId);
            if (widget != null) {
                deleteWidgetLocked(widget);
                saveStateLocked();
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
                // Iterates over a copy because deleteWidgetLocked removes the widget from
                // host.widgets, which would otherwise end the loop with a
                // ConcurrentModificationException.
                for (WidgetInstance widget : new ArrayList<WidgetInstance>(host.widgets)) {
                    deleteWidgetLocked(widget);
                }
            }
            // Hosts are cleared only after the loop, since the loop walks mHosts. The installed
            // providers and the id counter are left as they are.
            mHosts.clear();
            saveStateLocked();
        }
    }

    /**
     * Callbacks run while the lock is held. A RemoteException from one host ends the loop, so
     * later ids in the array are not sent, and the exception reaches the caller.
     */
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
                // The content is stored even when the host is not listening, so startListening can
                // hand it over later. The nested call takes the same lock again, which Java
                // monitors allow.
                widget.extras = extras;
                updateCmaWidgetByIds(new int[] { cmaWidgetId });
            }
        }
    }

    /**
     * Returns the host matching both package and id; otherwise it appends a new host with no
     * callback, which stays inactive until startListening.
     */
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

    /**
     * Linear search; returns null for an id never allocated or already deleted.
     */
    private WidgetInstance lookupWidgetLocked(int cmaWidgetId) {
        for (WidgetInstance widget : mCmaWidgetIds) {
            if (widget.appWidgetId == cmaWidgetId) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Unlinks the widget from its host, the global list and its provider, but neither saves nor
     * notifies anyone; callers do that afterwards as they need.
     */
    private void deleteWidgetLocked(WidgetInstance widget) {
        widget.host.widgets.remove(widget);
        mCmaWidgetIds.remove(widget);
        if (widget.provider != null) {
            widget.provider.instances.remove(widget);
        }
    }

    /** The action a widget provider (a broadcast receiver) answers; its updates carry EXTRA_IDS. */
    public static final String ACTION_UPDATE = "com.zenlanor.cma.cmawidget.action.CMAWIDGET_UPDATE";
    public static final String EXTRA_IDS = "cmaWidgetIds";

    /** The providers of the installed packages. */
    final ArrayList<ProviderEntry> mInstalledProviders = new ArrayList<ProviderEntry>();
    /** The locale the providers last drew their widgets in. */
    Locale mLocale;
    /**
     * Set by systemReady. While it is null, saveStateLocked does nothing, and state and
     * queryProvidersLocked cannot run.
     */
    private Context mContext;

    /**
     * Starts the service in the application of the context: its saved widgets come back, the
     * installed providers are found and the package changes followed (once per application).
     */
    public void systemReady(Context context) {
        Context app = context.getApplicationContext();
        synchronized (mCmaWidgetIds) {
            // A second call with the same application context returns early, so the receivers are
            // not registered twice. A different application context starts over with a fresh
            // provider list.
            if (mContext == app) {
                return;
            }
            mContext = app;
            mLocale = Locale.getDefault();
            mInstalledProviders.clear();
            // Providers are listed before the saved widgets load, because loading ties each widget
            // to its provider by lookup. A widget whose provider is not installed comes back
            // unbound.
            addProvidersForPackageLocked(null);
            loadStateLocked();
        }
        // Registration happens outside the lock; one receiver takes the boot, configuration,
        // package and external-storage broadcasts.
        PackageChangeReceiver receiver = new PackageChangeReceiver(this);
        app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        packages.addDataScheme("package");
        app.registerReceiver(receiver, packages);
        // External-storage broadcasts carry no data URI, so they need their own filter without the
        // package scheme.
        IntentFilter external = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        external.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        app.registerReceiver(receiver, external);
    }

    /** Ties the widget to an installed provider, which is then asked for its content. */
    public void bindCmaWidgetId(int cmaWidgetId, ComponentName provider) {
        synchronized (mCmaWidgetIds) {
            WidgetInstance widget = lookupWidgetLocked(cmaWidgetId);
            ProviderEntry entry = lookupProviderLocked(provider);
            // An unknown id or an uninstalled provider throws IllegalArgumentException instead of
            // being ignored.
            if (widget == null || entry == null) {
                throw new IllegalArgumentException("no widget " + cmaWidgetId + " or provider " + provider);
            }
            widget.provider = entry;
            entry.instances.add(widget);
            saveStateLocked();
            // The binding is saved first; the broadcast then asks the provider about all its
            // widgets, this one included.
            sendUpdateIntentLocked(entry);
        }
    }

    /** At boot every provider is asked for the content of its widgets. */
    void sendInitialBroadcasts() {
        synchronized (mCmaWidgetIds) {
            // sendUpdateIntentLocked skips providers with no widgets, so only bound providers get
            // a broadcast.
            for (ProviderEntry provider : mInstalledProviders) {
                sendUpdateIntentLocked(provider);
            }
        }
    }

    /** The locale changed: the package's providers draw their widgets again. */
    void updateProvidersForConfigureChanged(String packageName) {
        // Providers are matched by the package name of their component. This method takes no lock
        // itself.
        for (ProviderEntry provider : mInstalledProviders) {
            if (provider.info.provider.getPackageName().equals(packageName)) {
                sendUpdateIntentLocked(provider);
            }
        }
    }

    /** Adds the providers of the package (of every package for null) that are not known yet. */
    void addProvidersForPackageLocked(String packageName) {
        // Components already listed are skipped, so calling this again for the same package adds
        // only new receivers. A new entry has no widgets and null extras.
        for (ComponentName component : queryProvidersLocked(packageName)) {
            if (lookupProviderLocked(component) == null) {
                ProviderEntry entry = new ProviderEntry();
                entry.info = new CmaWidgetProviderInfo();
                entry.info.provider = component;
                mInstalledProviders.add(entry);
            }
        }
    }

    /**
     * The package was updated: its providers still there draw their widgets again, new ones are
     * added, and the positions of those gone (their widgets deleted) are put in remove.
     */
    void updateProvidersForPackageLocked(String packageName, ArrayList<Integer> remove) {
        ArrayList<ComponentName> present = queryProvidersLocked(packageName);
        // Positions are recorded in ascending order and nothing is removed here, so they still
        // index mInstalledProviders when the caller removes them. The providers that
        // addProvidersForPackageLocked appends go at the end and do not shift them.
        for (int i = 0; i < mInstalledProviders.size(); i++) {
            ProviderEntry provider = mInstalledProviders.get(i);
            if (provider.info.provider.getPackageName().equals(packageName)) {
                // ComponentName equality compares package and class, so a receiver whose class
                // changed counts as gone and one with the new class is added.
                if (present.contains(provider.info.provider)) {
                    sendUpdateIntentLocked(provider);
                } else {
                    deleteProviderWidgetsLocked(provider);
                    remove.add(i);
                }
            }
        }
        addProvidersForPackageLocked(packageName);
    }

    /** The package went: its providers go, and with them their widgets. */
    void removeProvidersForPackageLocked(String packageName) {
        // Walks from the end, so removing position i does not shift the entries still to be
        // visited.
        for (int i = mInstalledProviders.size() - 1; i >= 0; i--) {
            ProviderEntry provider = mInstalledProviders.get(i);
            if (provider.info.provider.getPackageName().equals(packageName)) {
                // The widgets are deleted and their hosts told before the entry leaves the list.
                deleteProviderWidgetsLocked(provider);
                mInstalledProviders.remove(i);
            }
        }
    }

    /** Keeps the widget ids, their hosts and providers for the next start. */
    void saveStateLocked() {
        if (mContext == null) {
            return;
        }
        // One line per widget: id, host package, host id, and the flattened provider or - when
        // unbound. For example, widget 3 of host 1024 in package a.b, bound to a.b/a.b.W, is
        // written as 3 a.b 1024 a.b/a.b.W. Spaces can separate the fields because package names
        // and flattened component names contain none.
        StringBuilder widgets = new StringBuilder();
        for (WidgetInstance widget : mCmaWidgetIds) {
            widgets.append(widget.appWidgetId).append(' ').append(widget.host.hostPackage).append(' ')
                    .append(widget.host.hostId).append(' ').append(widget.provider == null ? "-"
                            : widget.provider.info.provider.flattenToString()).append('\n');
        }
        // apply writes asynchronously. The counter is saved with the list, so ids loaded later
        // never fall below it.
        state().edit().putInt("next_id", mNextCmaWidgetId).putString("widgets", widgets.toString()).apply();
    }

    private void loadStateLocked() {
        // Taking the larger value keeps ids already handed out in this process from being issued
        // again.
        mNextCmaWidgetId = Math.max(mNextCmaWidgetId, state().getInt("next_id", 1));
        // An empty preference splits into one empty line, which has one field and is skipped like
        // any malformed line.
        for (String line : state().getString("widgets", "").split("\n")) {
            String[] fields = line.split(" ");
            // Ids already in memory are not loaded a second time.
            if (fields.length == 4 && lookupWidgetLocked(Integer.parseInt(fields[0])) == null) {
                WidgetInstance widget = new WidgetInstance();
                widget.appWidgetId = Integer.parseInt(fields[0]);
                widget.host = lookupOrAddHostLocked(fields[1], Integer.parseInt(fields[2]));
                widget.host.widgets.add(widget);
                mCmaWidgetIds.add(widget);
                // A - field unflattens to null, and a null or uninstalled component matches no
                // provider, so the widget stays unbound.
                widget.provider = lookupProviderLocked(ComponentName.unflattenFromString(fields[3]));
                if (widget.provider != null) {
                    widget.provider.instances.add(widget);
                }
            }
        }
    }

    /**
     * Needs mContext, so it may only run after systemReady.
     */
    private SharedPreferences state() {
        return mContext.getSharedPreferences("cma_widgets", Context.MODE_PRIVATE);
    }

    /** The provider's widgets are deleted; their hosts hear that they have no provider any more. */
    private void deleteProviderWidgetsLocked(ProviderEntry provider) {
        // Copies the list because deleteWidgetLocked removes each widget from provider.instances.
        // The host hears of the change, with null info, only after the widget is already deleted.
        for (WidgetInstance widget : new ArrayList<WidgetInstance>(provider.instances)) {
            deleteWidgetLocked(widget);
            if (widget.host.callback != null) {
                try {
                    widget.host.callback.providerChanged(widget.appWidgetId, null);
                } catch (RemoteException e) {
                    // the host is gone; its widget is deleted all the same
                }
            }
        }
    }

    /**
     * Matches by ComponentName equality, so a null component matches nothing.
     */
    private ProviderEntry lookupProviderLocked(ComponentName component) {
        for (ProviderEntry provider : mInstalledProviders) {
            if (provider.info.provider.equals(component)) {
                return provider;
            }
        }
        return null;
    }

    /** The receivers of the package (of every package for null) that answer ACTION_UPDATE. */
    private ArrayList<ComponentName> queryProvidersLocked(String packageName) {
        ArrayList<ComponentName> providers = new ArrayList<ComponentName>();
        for (ResolveInfo info : mContext.getPackageManager().queryBroadcastReceivers(
                new Intent(ACTION_UPDATE).setPackage(packageName), 0)) {
            // Each component is built from the receiver's package and class name, the same form
            // that lookupProviderLocked compares against.
            providers.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return providers;
    }

    /** Asks the provider for the content of its widgets. */
    private void sendUpdateIntentLocked(ProviderEntry provider) {
        // Ids go out in the order the widgets were bound or loaded.
        int[] ids = new int[provider.instances.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = provider.instances.get(i).appWidgetId;
        }
        if (ids.length > 0) {
            // The intent names the component, so only that provider receives it.
            mContext.sendBroadcast(new Intent(ACTION_UPDATE).setComponent(provider.info.provider)
                    .putExtra(EXTRA_IDS, ids));
        }
    }
}
