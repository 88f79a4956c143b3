/*
 * Sets up process-wide launcher state at startup. attachBaseContext installs multidex and
 * initializes the uninstall helpers before any other code runs. onCreate stores the screen size,
 * density and icon scale in statics, schedules push and cleaner alarms, and then finds the current
 * process name by matching its pid. Only in the process named after the package does it create
 * AppDataStore and LauncherModel, register the model as a broadcast receiver and add a favorites
 * observer. Activities add themselves to a shared list so that finishActivities can close them
 * all. LauncherProviderNew reports in through setProvider, which decides whether onTerminate
 * unregisters the receivers.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.charge.ChargeHelper;
import com.zenlanor.cma.iconres.IconNameMapper;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.hidden.DensityManager;
import com.zenlanor.cma.keyguard.KeyguardHelper;
import com.zenlanor.cma.notification.PushPreferences;
import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.SurveyUrlBuilder;
import com.zenlanor.cma.weather.WeatherLocator;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.data.ElegantDataService;

import util.once.OnceFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherApplication extends Application {
    /**
     * This field and model are created only in the main process and stay null in any other
     * process.
     */
    public AppDataStore dataManager;
    public LauncherModel model;

    /**
     * Assigned at the start of onCreate, so getInstance returns null before that point.
     */
    static LauncherApplication instance;

    LauncherProviderNew provider;

    /**
     * Set only by setProvider, and true only when the provider's context is this application
     * object.
     */
    private boolean receiversRegistered = false;

    /**
     * True for the LARGE and XLARGE screenLayout sizes. It gates every DensityManager call in this
     * class.
     */
    private static boolean largeScreen;
    /**
     * Either 4 or 6, chosen in onCreate from the screen width and density.
     */
    public static float iconScale;

    private View foregroundView;

    private View backgroundView;

    private static float density;

    /**
     * Registered on the favorites notify URI in the main process and unregistered in onTerminate.
     */
    private final ContentObserver settingsObserver = new FavoritesObserver(this,
            new Handler());

    private static int screenWidth;
    private static int screenHeight;
    public static int densityDpi;

    public static LauncherApplication getInstance() {
        return instance;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.a_2.a(base);
        // MultiDex runs in attachBaseContext so that classes in secondary dex files can be loaded
        // by onCreate.
        MultiDex.install(this);
        AppContext.init(base);
        SurveyUrlBuilder
                .getInstance()
                .init();
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.i("Freeline", "Freeline with runtime-no-op loaded!");

        // Must run before the isDone, markDone and update calls further down in onCreate.
        OnceFlags.init(this);

        // The preload runs on the shared thread pool at the same time as the rest of onCreate.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new PreloadTask(this));

        AppConstants.launcherPackage = this.getPackageName();

        // The mask keeps only the size bits of screenLayout, so other layout flags do not affect
        // the comparison.
        int screen = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        largeScreen = screen == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screen == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        if (largeScreen) {
            DensityManager.initialize(this);
        }
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        // The smaller scale needs both a width of at most 1000 and a density below 3. For example,
        // 720 px at density 2 gives 4, 1080 px gives 6, and 800 px at density 3 also gives 6.
        if (screenWidth <= 1000 && !(density >= 3)) {
            iconScale = 4;
        } else {
            iconScale = 6;
        }
        // Records the first push time once; after that the stored value is no longer 0.
        if (PushLocalManager.getInstance().getFirstLocalPushTime() == 0l) {
            PushLocalManager.getInstance().setFirstLocalPushTime(System.currentTimeMillis());
        }
        boolean canPush = false;
        PushLocalManager pushLocalManager = PushLocalManager.getInstance();
        // Local push must be enabled, and at least one package check must pass. The first check is
        // used only for locale one and the last only for locale two. The || chain stops at the
        // first canPushPackage that returns true.
        if (PushLocalManager.isLocalPushEnabled()
                && ((PushLocalManager.isEligibleLocaleOne()
                        && pushLocalManager.canPushPackage(LauncherApplication.this,
                                "com.zenlanor.muslim", "local_push_imuslim"))
                        || pushLocalManager.canPushPackage(LauncherApplication.this,
                                "com.zenlanor.privacysecurity", "local_push_locx")
                        || pushLocalManager.canPushPackage(LauncherApplication.this,
                                "com.zenlanor.security", "local_push_cy_security")
                        || pushLocalManager.canPushPackage(LauncherApplication.this,
                                "com.zenlanor.clean", "local_push_phone_clean")
                        || pushLocalManager.canPushPackage(LauncherApplication.this,
                                "mobi.mgeek.TunnyBrowser",
                                "local_push_dolphin")
                        || (PushLocalManager.isEligibleLocaleTwo()
                        && pushLocalManager.canPushPackage(
                                LauncherApplication.this, "io.topstory.now",
                                "local_push_headlines")))) {
            canPush = true;
        }
        if (canPush) {
            PushLocalManager.getInstance().scheduleDailyAlarm(LauncherApplication.this);
        }
        LauncherUtils.rescheduleCleanerAlarm(this);
        LauncherUtils.rescheduleGroupAlarm(this);
        getApplicationContext();
        // If getRunningAppProcesses returns null or no entry has this pid, currentProcessName
        // stays null and the process is treated as non-main.
        int myPid = android.os.Process.myPid();
        ActivityManager service = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = service
                .getRunningAppProcesses();
        String currentProcessName = null;
        if (runningAppProcesses != null) {
            for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator(); iterator
                    .hasNext();) {
                ActivityManager.RunningAppProcessInfo pInfo = iterator.next();
                if (pInfo.pid == myPid) {
                    currentProcessName = pInfo.processName;
                    break;
                }
            }
        }
        // The main process is the one whose name is exactly the package name. A process named, for
        // example, "<package>:remote" fails the equals and skips the block below.
        boolean isMainProcess = getApplicationInfo().packageName.equals(currentProcessName);
        if (isMainProcess) {
            PreferencesManager.init(this);

            dataManager = new AppDataStore(this);
            ThemeManager.getInstance();
            ThemeManager.init(this);

            model = new LauncherModel(this, dataManager);

            IconNameMapper.INSTANCE.load();

            if (ShortcutConfig.INSTANCE.needsUpgrade()) {
                // load data in onCreate() of LauncherProviderNew
            } else {
                dataManager.preloadDefaultShortcuts(ShortcutConfig.INSTANCE);
            }

            // Register intent receivers
            activities = new ArrayList<Activity>();
            // Package broadcasts carry a package: data URI, so without the "package" scheme this
            // filter would match none of them.
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");
            registerReceiver(model, filter);
            // These actions carry no data, and a filter that declares a data scheme would not
            // match them. That is why they get a separate filter.
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            registerReceiver(model, filter);
            filter = new IntentFilter();
            filter.addAction(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
            registerReceiver(model, filter);
            filter = new IntentFilter();
            filter.addAction(SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
            registerReceiver(model, filter);
            filter = new IntentFilter();
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // straight away.
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(model, filter);
            // Register for changes to the favorites
            ContentResolver resolver = getContentResolver();
            // With notifyForDescendants set to true, changes to child URIs under the favorites URI
            // also reach the observer.
            resolver.registerContentObserver(FavoritesContract.favoritesNotifyUri, true,
                    settingsObserver);
            if (LauncherUtils.isAppInstalled(this, "com.android.vending")) {
                Analytics.logEvent("installed_google_play", "yes", null);
            } else {
                Analytics.logEvent("installed_google_play", "no", null);
            }
            if (PushLocalManager.getInstance().isSearchPushEnabled()) {
                PushLocalManager.getInstance();
                PushLocalManager.showSearchNotification(this);
            }

            PushPreferences.startCheckService(this);

            if (PreferencesManager.getInstance() != null
                    && PreferencesManager.getInstance().isLockerSwitch()) {
                KeyguardHelper.start(this);
            }
            // Any exception from starting the data service is caught, so the rest of onCreate
            // still runs.
            try {
                startService(new Intent(getApplicationContext(), ElegantDataService.class));
            } catch (Exception e) {
            }

            // The first run marks the flag done, and every later run calls update on it instead.
            if (!OnceFlags.isDone(1, "ON_NOTIFICATION")) {
                OnceFlags.markDone("ON_NOTIFICATION");
            } else {
                OnceFlags.update("ON_NOTIFICATION");
            }

            ChargeHelper.registerReceivers(this);

            PushLocalManager.getInstance();
            PushLocalManager.showDefaultLauncherNotification(
                    this);

            WeatherLocator.refreshWeatherIfNoCity(this);
            WeatherLocator.updateWeatherNow(this);

        }

    }

    /**
     * Does nothing when the activity list was never created.
     */
    public final void registerActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    public final void unregisterActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }

    }

    /**
     * Finishes each non-null activity, then empties the list so the same activities are not
     * finished again.
     */
    public final void finishActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }

    /**
     * Written only through setVisible.
     */
    boolean visible = false;

    ArrayList<Activity> activities;

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Receivers and the observer are unregistered only when setProvider recorded that the
        // provider shares this application's context.
        if (receiversRegistered) {
            unregisterReceiver(model);
            getContentResolver().unregisterContentObserver(this.settingsObserver);
            finishActivities();
        }
        if (PreferencesManager.getInstance() != null) {
            KeyguardHelper.start(this);
        }
        // Ends the process once cleanup is done.
        System.exit(0);
    }

    /**
     * Passes the launcher to the model as its callbacks, which requires Launcher to be a
     * LauncherCallbacks, and returns the model shared by the whole application.
     */
    final LauncherModel bindLauncherModel(Launcher launcher) {
        model.setCallbacks((LauncherCallbacks) launcher);

        return this.model;
    }

    final void setProvider(LauncherProviderNew p) {
        // This is an identity comparison between this application and the provider's context.
        receiversRegistered = this == p.getContext();

        this.provider = p;
    }

    public final LauncherProviderNew getProvider() {
        return provider;
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    public static float getDensity() {
        return density;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Paired with pauseHelper: scaled metrics are applied on resume and restored on pause, and
     * only on large screens, where onCreate initialized DensityManager.
     */
    public static void resumeHelper() {
        if (largeScreen) {
            DensityManager.getInstance().applyScaledMetrics();
        }
    }

    public static void pauseHelper() {
        if (largeScreen) {
            DensityManager.getInstance().restoreMetrics();
        }

    }

    public final View getForegroundView() {
        return foregroundView;
    }

    public final void setForegroundView(View foregroundView) {
        this.foregroundView = foregroundView;
    }

    public final View getBackgroundView() {
        return backgroundView;
    }

    /**
     * Themes here change icons only; no theme package swaps the app's own drawables in, so screens
     * always take them from the app's resources.
     */
    public static boolean isResourceOverride() {
        return false;
    }

    /** Resources come from the app's own package: nothing to switch to. */
    public static void beginResourceOverride() {
    }

    /** Ends a beginResourceOverride: nothing to switch back. */
    public static void endResourceOverride() {
    }
}
