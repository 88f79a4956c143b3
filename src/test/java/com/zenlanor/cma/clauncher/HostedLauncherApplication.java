/*
 * A subclass of LauncherApplication for Robolectric runs that gives each test's process a fresh
 * state. attachBaseContext clears static singletons left over from a previous application.
 * onCreate installs the queued device apps and wallpaper, points the service hosts at local and
 * opens the favorites provider before super.onCreate, and onTerminate drains the worker handler.
 * Tests fill the static deviceApps and deviceWallpaper fields before the application is created,
 * and these fields are emptied once they are used.
 */
package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * The application as Robolectric hosts it, doing what a device does differently: the apps the
 * device has are installed before the launcher's process starts, the app's content provider is
 * created before Application.onCreate (the system installs providers first), and onTerminate,
 * which Robolectric calls to tear a test down and where LauncherApplication would end the whole
 * test process with System.exit, lets the process go on once the loader thread is idle.
 */
public class HostedLauncherApplication extends LauncherApplication {
    /** {package, activity class, label} of each app on the device at the launcher's start. */
    static final ArrayList<String[]> deviceApps = new ArrayList<String[]>();

    /** The wallpaper the device has at the launcher process's start (none: null). */
    static android.graphics.Bitmap deviceWallpaper;

    /**
     * A device starts each launch in a new process, without the application context that the
     * last one kept in a static field.
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        // This runs before super.attachBaseContext, so whatever the base class sets up during
        // attach finds these fields empty. Reflection is needed because the fields are not
        // reachable otherwise.
        try {
            java.lang.reflect.Field appContext = com.zenlanor.cma.uninstall.AppContext.class
                    .getDeclaredField("instance");
            appContext.setAccessible(true);
            appContext.set(null, null);
            // nor the preference holders made from the last one's context
            for (Object[] holder : new Object[][] {{com.zenlanor.cma.PreferencesManager.class, "instance"},
                    {com.zenlanor.cma.notification.local.PushLocalManager.class, "instance"},
                    {com.zenlanor.cma.browser.TrendingManager.class, "mInstance"},
                    {Launcher.class, "instance"}, {WallpaperCache.class, "wallpaperBitmap"}}) {
                // Each pair is {class, static field name}. A renamed field throws
                // NoSuchFieldException, which becomes the IllegalStateException below and stops
                // the application from starting.
                java.lang.reflect.Field field = ((Class<?>) holder[0])
                        .getDeclaredField((String) holder[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // nor the theme store's request queues and image loader of the last one
            java.lang.reflect.Field store = com.zenlanor.elegant.AppDataManager.class
                    .getDeclaredField("instance");
            store.setAccessible(true);
            // release is called only when a previous instance exists. It is a static method that
            // takes the instance, so it is invoked with a null receiver.
            if (store.get(null) != null) {
                java.lang.reflect.Method release = com.zenlanor.elegant.AppDataManager.class
                        .getDeclaredMethod("release", com.zenlanor.elegant.AppDataManager.class);
                release.setAccessible(true);
                release.invoke(null, store.get(null));
                store.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is fatal, rather than letting the application start with part
            // of the old state still set.
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The outside services are asked at the replacement server of this machine.
        System.setProperty(com.zenlanor.cma.ServiceHosts.PROPERTY, "local");
        for (String host : new String[] {"clauncher.push.server", "clauncher.weather.server",
                "clauncher.folders.server", "clauncher.recommend.server"}) {
            System.setProperty(host, "local");
        }
        for (String[] app : deviceApps) {
            install(this, app[0], app[1], app[2]);
        }
        // Cleared once installed, so the next test's application starts with only the apps that
        // test queues.
        deviceApps.clear();
        try {
            if (deviceWallpaper != null) {
                android.app.WallpaperManager.getInstance(this).setBitmap(deviceWallpaper);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Same one-shot rule as deviceApps: a wallpaper is installed only for the application
        // created right after it was set.
        deviceWallpaper = null;
        // Acquiring a client and closing it at once forces the favorites provider to exist now,
        // before super.onCreate runs.
        getContentResolver().acquireContentProviderClient(FavoritesContract.favoritesUri).close();
        super.onCreate();
    }

    /**
     * The loader thread outlives the test: a running load is stopped and its queue let run out, so
     * no load or bind of this test reaches the next one.
     */
    @Override
    public void onTerminate() {
        // Either reference may be null when no load was ever started, for example when a test
        // never started the Launcher.
        if (model != null && model.loaderTask != null) {
            model.loaderTask.stop();
        }
        java.util.concurrent.CountDownLatch idle = new java.util.concurrent.CountDownLatch(1);
        // The latch runs only after everything queued ahead of it on the worker. A timeout is
        // ignored, and an interrupt is flagged again rather than thrown, so teardown never fails
        // here.
        LauncherModel.getWorkerHandler().post(idle::countDown);
        try {
            idle.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Registers a launchable activity with the package manager.
     */
    static ComponentName install(android.content.Context context, String packageName,
            String className, String label) {
        ComponentName component = new ComponentName(packageName, className);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        // The label is set on both the application and the activity, so it resolves to the given
        // text whichever of the two the loader reads.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = className;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        // Three steps: the package, then the activity record, then the MAIN/LAUNCHER filter that a
        // launcher query matches; without the filter the activity exists but is not found as
        // launchable.
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }
}
