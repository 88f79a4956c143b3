/*
 * Tests cover the push service that starts with the app, the dialog activity that runs a served
 * command, and several local notifications. The local ones are the promotion fired by
 * AlarmReceiver, the alarm set at start, the search-bar entry and the default-home reminder.
 * Notifications are read from the shadow NotificationManager by id, and alarms and PendingIntents
 * through their saved intents. Static remote switches are cleared after each test and a system
 * property is set before each one. check runs one start of the push service after moving the
 * clock, waits until the service has killed the process, and returns the activity it started.
 */
package com.zenlanor.cma.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.text.format.DateUtils;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.RemoteSwitches;
import com.zenlanor.cma.browser.BrowserActivity;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.notification.local.AlarmReceiver;
import com.zenlanor.cma.notification.local.PushLocalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Remote push from the app's start, the dialog host, and the local notifications.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenlanor.cma.notification")
public class NotificationTest {

    @After
    public void forgetSwitches() {
        // RemoteSwitches is static state; clearing it keeps a switch that arrived in one test from
        // turning features on in the next.
        RemoteSwitches.clear();
    }

    @Before
    public void pointAtThePushServer() {
        System.setProperty("clauncher.push.server", "local");
    }

    @Test
    public void pushChecksCarryOutEachServedCommandOnceAndDropRepeats() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start of C2DMService is found among its recorded service starts and asks for a
        // 30000 ms delay.
        Intent start = startedService(app, C2DMService.class);
        assertEquals(30000L, start.getLongExtra("delay", 0));
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The first check, 6 hours on, shows one notification and starts no activity.
        assertNull(check(app, start, 6));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New themes this week", shadowOf(shown).getContentTitle().toString());

        // an hour later the service does not ask the server yet, so the popup is still to come
        assertNull(check(app, start, 1));
        // After a further 6 hours, the popup command starts DialogActivity with the "Dialog"
        // action.
        Intent popup = check(app, start, 6);
        assertEquals(DialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Dialog", popup.getStringExtra("command_action"));
        // One 6-hour check between the popup and the URL starts nothing.
        assertNull(check(app, start, 6));
        Intent url = check(app, start, 6);
        assertEquals("http://127.0.0.1/offers", url.getDataString());
        Intent launch = check(app, start, 6);
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
        // The last check starts nothing and the notification count is still 1, so no served
        // command ran twice.
        assertNull(check(app, start, 6));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void dialogActivityShowsTheCommandsDialogAndItsButtonRunsTheButtonsCommand() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DialogActivity.class)
                .putExtra("command_action", "Dialog")
                .putExtra("command_value", "{\"title\":\"Try the boost button\","
                        + "\"buttons\":[{\"text\":\"OK\",\"action\":\"Launch\",\"value\":{}}]}");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup()
                .get();
        // setup shows the dialog built from the command's JSON, and its title comes from the
        // "title" field.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Try the boost button", shadowOf(dialog).getTitle().toString());

        // The positive button carries the "Launch" command with an empty value: it starts an
        // activity of this package and closes the dialog activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localPromotionShowsTheFirstAppNotInstalledOnceForTwoAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // The package is registered as installed through its package info.
        shadowOf(app.getPackageManager()).installPackage(store);
        RemoteSwitches.arrive("local_push_clauncher");
        PushLocalManager local = PushLocalManager.getInstance();
        // The first local push is placed four days back on Robolectric's system clock, and the
        // later push time is set to 0.
        local.setFirstLocalPushTime(ShadowSystem.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS);
        local.setAfterLocalPushTime(0);

        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A second alarm is sent and idled like the first, yet only one notification results.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(app.getString(R.string.locx_app_name),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle()
                        .toString());
    }

    @Test
    public void cleanerAlarmSetAtStartShowsTheCleanerNotificationOnceForTwoFirings()
            throws Exception {
        HomeTestSupportAccess.startHome();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent cleaner = null;
        // Among the alarms scheduled at start, the one whose saved intent has key "ACTION_A_GROUP"
        // is picked, and it has to fire in the future.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("ACTION_A_GROUP".equals(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra("key"))) {
                cleaner = alarm.operation;
                assertTrue(alarm.triggerAtTime > ShadowSystem.currentTimeMillis());
            }
        }
        assertNotNull(cleaner);

        cleaner.send();
        HomeTestSupportAccess.idle();
        // The alarm's PendingIntent is sent twice, yet only one notification exists, under id 2.
        cleaner.send();
        HomeTestSupportAccess.idle();
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertNotNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void searchBarEntryShowsWhenItsSwitchArrivesAndOpensTheBrowserSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // The switch's arrival posts notification 5 at once, with no idle needed, and a tap on it
        // opens BrowserActivity with isSearch true.
        RemoteSwitches.arrive("clauncher_notification_bar_search");
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification search = shadowOf(notifications).getNotification(5);
        Intent tap = shadowOf(search.contentIntent).getSavedIntent();
        assertEquals(BrowserActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isSearch", false));
    }

    @Test
    public void defaultLauncherReminderShowsWhileAnotherHomeIsDefaultAndOpensTheHomeChooser()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No reminder under id 7 exists before another home activity is registered.
        assertNull(shadowOf(notifications).getNotification(7));
        ComponentName otherHome = new ComponentName("com.example.home", "com.example.home.Home");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = otherHome.getPackageName();
        activity.name = otherHome.getClassName();
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = otherHome.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The other home answers MAIN with HOME and DEFAULT at priority 1, above this launcher's
        // filter.
        home.setPriority(1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome, home);

        PushLocalManager.showDefaultLauncherNotification(app);
        Notification reminder = shadowOf(notifications).getNotification(7);
        // The reminder's tap intent is sent; after the idle, the next activity start is a MAIN
        // intent with the HOME category.
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
    }

    static Intent startedService(Application app, Class<?> service) {
        // Each pass consumes one recorded start, so the starts that do not match are gone for
        // later calls; if none matches, the test fails with an AssertionError.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            if (intent.getComponent() != null
                    && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getName() + " not started");
    }

    /**
     * One start of the push service the given hours after the last: the activity it started, if
     * any.
     */
    private static Intent check(Application app, Intent start, int hours) {
        // Activity starts left over from earlier checks are drained so that only this run's start
        // is returned.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this check's
        }
        // Earlier kills are forgotten so that the wait below sees only this run's kill.
        ShadowProcess.clearKilledProcesses();
        // The clock moves by the given hours before the service starts, since the hours between
        // starts are what the service compares.
        ShadowSystemClock.advanceBy(Duration.ofHours(hours));
        Robolectric.buildService(C2DMService.class, start).create().startCommand(0, 1);
        // 31 seconds of looper time, longer than the 30000 ms delay the start intent carries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Up to 100 waits of 50 ms, 5 seconds in all, for the service to kill the process, which
        // the shadow only records.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The activity this run started, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }
}
