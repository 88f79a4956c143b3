/*
 * Exercises the launcher's memory cleaner, its notifications, the charging guide and charge
 * screen, the uninstall counter and the survey link. Each feature is started the way the running
 * launcher starts it, and the checks look at what gets killed, started, shown or stored. Memory is
 * faked in two places: setMemory writes the RAM-size preference and the shadow ActivityManager's
 * MemoryInfo, and DeviceActivityManager holds a static table of processes, kills and PSS that the
 * @Before method empties. Background kills are awaited with waitFor, which polls the main looper.
 * After that, idleFor gives the animations their seconds before the asserts run.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.RemoteSwitches;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.charge.ChargeScreenActivity;
import com.zenlanor.cma.charge.WaveView;
import com.zenlanor.cma.cleanmemory.CleanMemoryLayer;
import com.zenlanor.cma.cleanmemory.DesktopCleanProcessActivity;
import com.zenlanor.cma.cleanmemory.MemoryPrefs;
import com.zenlanor.cma.flashlight.FlashLightActions;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.zenlanor.cma.notification.clean.MemoryMonitorService;
import com.zenlanor.cma.uninstall.SurveyUrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * The memory cleaner, the notifications and push, the charging guide and the uninstall survey,
 * each started the way the running launcher starts it.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class CleanNotifyTest {
    /**
     * Bytes per megabyte. setMemory multiplies the tests' megabyte figures by it, so 300 MB free
     * becomes 314572800 bytes.
     */
    private static final long MB = 1024L * 1024L;

    @Before
    public void installSampleApps() {
        ShadowBuild.setManufacturer("unknown");
        // The shadow's process table, kill log and PSS map are static and outlive a test, so they
        // are emptied before the three sample apps are installed for the home screen.
        DeviceActivityManager.clear();
        HomeTestSupport.installApp("com.example.game", "com.example.game.Main", "Game");
        HomeTestSupport.installApp("com.example.chat", "com.example.chat.Main", "Chat");
        HomeTestSupport.installApp("com.example.maps", "com.example.maps.Main", "Maps");
    }

    @After
    public void forgetSwitches() {
        // Remote switches that arrive during a test, such as guide_alert, are dropped so they
        // cannot change the next test's outcome.
        RemoteSwitches.clear();
    }

    @Test
    public void boostButtonShowsRamUseKillsOtherAppsAndOpensTheFullClean() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        // 1000 MB total with 300 MB free means 700 MB used, which the widget is expected to show
        // as 70%.
        setMemory(controller.get(), 1000, 300);
        // The widget is read from a restarted launcher, so the first controller is torn down
        // inside the helper.
        CleanMemoryLayer layer = boostButtonOnHome(controller);
        Launcher launcher = Launcher.getInstance();
        TextView percent = (TextView) layer.findViewById(R.id.text);
        assertEquals("70%", percent.getText().toString());

        // Three cached processes run. The game is expected to be the only kill: chat is put on the
        // white list below, and the weather package is also expected to survive.
        DeviceActivityManager.run("com.example.game", 201, 40);
        DeviceActivityManager.run("com.zenlanor.weather", 202, 20);
        DeviceActivityManager.run("com.example.chat", 203, 30);
        // The white list lives in the default shared-preferences file, named after the package
        // with _preferences appended. commit writes it before the click reads it.
        launcher.getSharedPreferences(launcher.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).edit().putString("clean_white_list", "com.example.chat")
                .commit();
        // This is the memory the widget finds after cleaning: 600 of 1000 MB used, so the ring
        // must drop from 70% to 60%.
        setMemory(launcher, 1000, 400);
        layer.findViewById(R.id.root).performClick();
        // The kill can land after the click returns, so the first entry in the kill log is polled
        // for before three seconds of animation are allowed to run.
        waitFor(() -> !DeviceActivityManager.killed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Arrays.asList("com.example.game"), DeviceActivityManager.killed);
        assertEquals("60%", percent.getText().toString());
        // Besides killing, the boost opens the full clean screen, which is the next activity the
        // application started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DesktopCleanProcessActivity.class.getName(),
                started.getComponent().getClassName());
    }

    @Test
    public void cleanerNotificationOfTheEveningAlarmTappedKillsBackgroundAppsAndShowsTheClean()
            throws Exception {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        setMemory(controller.get(), 1000, 300);
        boostButtonOnHome(controller);
        Context app = RuntimeEnvironment.getApplication();
        // Every scheduled alarm is inspected. Only the one whose saved intent carries the key
        // ACTION_A_GROUP is fired, by sending its pending intent as the alarm manager would.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if ("ACTION_A_GROUP".equals(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra("key"))) {
                alarm.operation.send();
            }
        }
        // Idling runs the alarm's receiver, which posts the cleaner notification. The game process
        // is started only afterwards, so the kill seen later comes from the tap.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceActivityManager.run("com.example.game", 201, 40);
        // The tap is simulated by sending the content intent of the notification posted with id 2.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2).contentIntent.send();
        waitFor(() -> !DeviceActivityManager.killed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Arrays.asList("com.example.game"), DeviceActivityManager.killed);
        assertEquals(DesktopCleanProcessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                        .getComponent().getClassName());
    }

    @Test
    public void secondBoostWithinAMinuteOnlyToastsAndDropsTheRingAtLeastFivePoints() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        // the first start's intro
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        setMemory(controller.get(), 1000, 300);
        CleanMemoryLayer layer = boostButtonOnHome(controller);
        Launcher launcher = Launcher.getInstance();
        // With 400 of 1000 MB free, the first boost reads 60%, kills the game and starts the full
        // clean without a toast.
        setMemory(launcher, 1000, 400);
        boost(layer, 1);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // At 390 MB free the device reports 61% used, yet the ring is expected at 55%, five points
        // under the first boost's 60%. The second boost also only toasts the best-status text and
        // starts no activity.
        setMemory(launcher, 1000, 390);
        // boost's second argument is the total length of the kill log, which keeps every kill so
        // far, so it is 2 here.
        boost(layer, 2);
        assertEquals(launcher.getString(R.string.mem_best_status),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("55%", ((TextView) layer.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void fullCleanFliesTheRunningAppsIconsKillsThemAndEndsOnItsResultPage() {
        HomeTestSupport.startHome();
        for (String app : new String[] { "com.example.game", "com.example.chat",
                "com.example.maps" }) {
            // Each app gets a plain colour drawable as its icon, so the clean screen has something
            // to fly for every running app.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setApplicationIcon(app, new ColorDrawable(0xff336699));
            // All three names are 16 characters long, so every process gets PID 316 and 10 MB of
            // PSS. The kills are matched by package name, so all three still go.
            DeviceActivityManager.run(app, 300 + app.length(), 10);
        }
        ActivityController<DesktopCleanProcessActivity> clean = Robolectric
                .buildActivity(DesktopCleanProcessActivity.class).setup();
        // Building the clean activity starts the kills. The test waits until all three packages
        // are in the log.
        waitFor(() -> DeviceActivityManager.killed.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        DesktopCleanProcessActivity activity = clean.get();
        // There are four adorn slots and three running apps, so the first three slots must hold an
        // icon and the fourth stays empty.
        int[] adorns = { R.id.adorn_1, R.id.adorn_2, R.id.adorn_3, R.id.adorn_4 };
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) activity.findViewById(adorns[i])).getDrawable());
        }
        assertNull(((ImageView) activity.findViewById(adorns[3])).getDrawable());
        assertEquals(View.VISIBLE,
                activity.findViewById(R.id.desktop_clean_result_success).getVisibility());
        // A further four seconds after the result page appears, the activity is expected to finish
        // on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanPopupShowsTheMegabytesFreedAndThenThatAllIsClean() {
        Launcher launcher = HomeTestSupport.startHome().get();
        DeviceActivityManager.run("com.example.game", 201, 40);
        DeviceActivityManager.run("com.example.chat", 203, 30);
        // cleanMemory kills both background apps. Their PSS of 40 MB and 30 MB adds up to the 70MB
        // the popup reports.
        launcher.cleanMemory();
        waitFor(() -> DeviceActivityManager.killed.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View popup = launcher.memoryCleanPopup;
        assertEquals("70MB",
                ((TextView) popup.findViewById(R.id.cleaner_size_textview)).getText().toString());

        // Both processes are now gone from the shadow table, so the second clean shows the
        // has-cache text instead of a size.
        launcher.cleanMemory();
        assertEquals(View.VISIBLE, launcher.memoryCleanPopup
                .findViewById(R.id.cleaner_has_cache_textview).getVisibility());
        // The close button dismisses the popup and clears the launcher's field, which the null
        // check relies on.
        launcher.memoryCleanPopup.findViewById(R.id.cleaner_close).performClick();
        assertNull(launcher.memoryCleanPopup);
    }

    @Test
    public void toolbarNotificationActionsEachDoTheirJob() {
        Context app = RuntimeEnvironment.getApplication();
        // The toolbar preference is turned on before the home starts, so the launcher posts the
        // toolbar notification with id 1002 during startup.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_notification_toolbar_enabled", true).commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // a device that lets the launcher switch Wi-Fi (apps targeting API 29+ may not)
        shadowOf(wifi).setWifiModifiable(true);
        // Wi-Fi starts off so that switching it on is visible after the first tap.
        wifi.setWifiEnabled(false);
        Launcher launcher = HomeTestSupport.startHome().get();
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1002));
        // Services and activities started by the launcher's own startup are drained, so each later
        // getNext call returns only what a toolbar tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own activities
        }

        // Each id is checked only by the effect asserted right after it: Wi-Fi on, the drawer
        // shown, the system settings action, the flashlight service with the layer action, the
        // data-usage settings screen, and the clean popup.
        tapToolbar(app, 10004);
        assertTrue(wifi.isWifiEnabled());
        tapToolbar(app, 10001);
        assertTrue(launcher.isAllAppsVisible());
        tapToolbar(app, 10005);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getAction());
        tapToolbar(app, 10002);
        Intent torch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FlashLightService.class.getName(), torch.getComponent().getClassName());
        assertEquals(FlashLightActions.actionLayerToService, torch.getAction());
        tapToolbar(app, 10003);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                        .getComponent().getClassName());
        tapToolbar(app, 10006);
        assertNotNull(launcher.memoryCleanPopup);
    }

    @Test
    public void powerConnectShowsTheChargeGuideAtMostOnceInTwoDays() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // The guide_alert switch arrives before any power event. The dialog count is taken after
        // it, so only dialogs raised by the broadcasts are counted.
        RemoteSwitches.arrive("guide_alert");
        int shown = ShadowDialog.getShownDialogs().size();
        // Four power connects, each followed by an idle, must add exactly one dialog. The repeats
        // fall inside the guide's two-day window.
        for (int i = 0; i < 4; i++) {
            launcher.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.charge_guide_title),
                shadowOf(guide).getTitle().toString());
        // Accepting the guide turns on the charge master switch held by the TrendingManager
        // singleton.
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TrendingManager.getInstance().isChargeMasterSwitchOn());
    }

    @Test
    public void chargeScreenAtScreenOffShowsTheLevelAsAWaveUntilTurnedOff() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // With the master switch already on, no guide is involved and screen-off goes straight to
        // the charge screen.
        TrendingManager.getInstance().setChargeMasterSwitch(true);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 95).putExtra(BatteryManager.EXTRA_SCALE, 100);
        // A sticky ACTION_BATTERY_CHANGED broadcast (charging, 95 of 100) is handed to any later
        // receiver registered for that action, so the level can be read when the screen turns off.
        launcher.sendStickyBroadcast(battery);
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChargeScreenActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the intent the launcher started, so it gets the same extras.
        ChargeScreenActivity screen = Robolectric.buildActivity(ChargeScreenActivity.class, started)
                .setup().get();
        // Three seconds let the wave rise to its level before it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        // The content frame's first child is the wave, expected at 0.9 of its height for level 95
        // of 100, within 0.001. The second child is the level text.
        assertEquals(0.9f, ((WaveView) frame.getChildAt(0)).getWaterLevelRatio(), 0.001f);
        TextView level = (TextView) frame.getChildAt(1);
        assertEquals(screen.getString(R.string.charge_screen_level, 95), level.getText().toString());

        // A long press on the level text opens a dialog. Its disable button turns the master
        // switch off and finishes the screen.
        level.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.charge_disable_btn).performClick();
        assertFalse(TrendingManager.getInstance().isChargeMasterSwitchOn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launcherStartStartsTheMemoryMonitor() {
        HomeTestSupport.startHome();
        Intent monitor;
        // Started services are drained one by one until the memory monitor turns up. If the queue
        // runs dry, null is left and the assert fails.
        do {
            monitor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (monitor != null && !MemoryMonitorService.class.getName()
                .equals(monitor.getComponent().getClassName()));
        assertNotNull(monitor);
    }

    @Test
    public void uninstallsAreCountedAndTheFourthRecordsThePhoneCleanPrompt() {
        Launcher launcher = HomeTestSupport.startHome().get();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        // A store activity that answers VIEW intents with the market scheme is registered before
        // any uninstall happens.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(store, market);
        TrendingManager trending = TrendingManager.getInstance();
        // TrendingManager is a singleton whose counters may carry over, so all three are zeroed
        // first.
        trending.setUninstallAppNum(0);
        trending.setUninstallPhoneCleanShowCount(0);
        trending.setUninstallPhoneCleanShowTime(0);

        // The same package is removed three times. Each broadcast is counted, so the count reaches
        // 3.
        for (int i = 0; i < 3; i++) {
            removePackage(launcher, "com.example.game");
        }
        assertEquals(3, trending.getUninstallAppNum());
        // The fourth removal resets the uninstall count to 0 and raises the prompt's show count
        // from 0 to 1.
        removePackage(launcher, "com.example.chat");
        assertEquals(0, trending.getUninstallAppNum());
        assertEquals(1, trending.getUninstallPhoneCleanShowCount());
    }

    @Test
    public void surveyUrlCarriesTheAppsPackageVersionAndLocale() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The built link is parsed, so its host and each query parameter can be checked by name.
        Uri survey = Uri.parse(SurveyUrlBuilder.getInstance().getUrl());
        assertEquals("survey.example", survey.getHost());
        assertEquals(app.getPackageName(), survey.getQueryParameter("pn"));
        assertEquals(app.getPackageName(), survey.getQueryParameter("an"));
        assertEquals(String.valueOf(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), 0).versionCode), survey.getQueryParameter("v"));
        assertEquals(Locale.getDefault().toString(), survey.getQueryParameter("lc"));
        assertEquals("vendor", survey.getQueryParameter("tag"));
    }

    /** A tap on a toolbar button: the broadcast its pending intent carries. */
    private static void tapToolbar(Context app, int id) {
        // Setting the package keeps the broadcast to the app's own receivers. The idle runs the
        // receiver before the caller asserts.
        app.sendBroadcast(new Intent("com.notifications.intent.action.toolbar")
                .setPackage(app.getPackageName()).putExtra("toolbar_id", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void removePackage(Context context, String packageName) {
        // The package: URI names the removed package the same way the system's broadcast does, and
        // the idle delivers it.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", packageName, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setMemory(Context context, long totalMb, long availMb) {
        // Both the launcher's stored RAM size and the shadow's MemoryInfo are set in bytes. The
        // asserts expect (total − free) / total, so 1000 and 300 give 70%.
        MemoryPrefs.setRamSize(context, totalMb * MB);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = availMb * MB;
        info.totalMem = totalMb * MB;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(info);
    }

    /**
     * The memory-boost widget of the default layout's second page, as the Launcher shows it after
     * a restart.
     */
    private static CleanMemoryLayer boostButtonOnHome(ActivityController<Launcher> controller) {
        // The first launcher is paused, stopped and destroyed before a new one starts. The boost
        // widget is then looked for on the second workspace page (index 1).
        controller.pause().stop().destroy();
        Launcher launcher = HomeTestSupport.startHome().get();
        return findLayer((CellLayout) launcher.getWorkspace().getChildAt(1));
    }

    /** A tap on the boost button with a background app running; waits for the animations. */
    private static void boost(CleanMemoryLayer layer, int taps) {
        // A game process is added on every call, so each tap has something to kill. taps is
        // therefore the running total the kill log must reach.
        DeviceActivityManager.run("com.example.game", 201, 40);
        layer.findViewById(R.id.root).performClick();
        waitFor(() -> DeviceActivityManager.killed.size() == taps);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static CleanMemoryLayer findLayer(CellLayout page) {
        // Only the page's children layout is scanned, and the first CleanMemoryLayer is returned.
        // A page without one fails the test.
        for (int i = 0; i < page.getChildrenLayout().getChildCount(); i++) {
            View child = page.getChildrenLayout().getChildAt(i);
            if (child instanceof CleanMemoryLayer) {
                return (CleanMemoryLayer) child;
            }
        }
        throw new AssertionError("no memory-boost button on the page");
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // This runs at most 100 rounds of idle plus a 50 ms sleep, about five seconds. The
        // condition is tested before each round, so one already true skips the loop.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs what the final sleep let through. The assert turns a timeout into a
        // test failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
