/*
 * Tests drive the lock screen from a started home activity. Broadcasts bring the lock up,
 * synthesised touches go to its views, settings pages are opened as activities, and the results
 * are read back from KeyguardSettings, KeyguardConfig and the window manager. screenOff raises the
 * lock window and lockWindow finds it by type, so "unlocked" always means that no KeyguardViewRoot
 * is left among the window manager's views. type, draw, fling, finger, swipe and tap build input
 * events, and frames draws the window so its scrollers advance. Nearly every step idles the main
 * looper, because the code under test posts its work there.
 */
package com.zenlanor.cma.keyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.zenlanor.cma.keyguard.activity.KeyguardTipsActivity;
import com.zenlanor.cma.keyguard.display.KeyguardInfo;
import com.zenlanor.cma.keyguard.display.KeyguardWallpaperLoader;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.NotifyItem;
import com.zenlanor.cma.keyguard.notification.KeyguardNotificationListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.WindowManager;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingActivity;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingPasswordActivity;
import com.zenlanor.cma.keyguard.activity.KeyguardSettingWallPaperActivity;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockSoundSettings;
import com.zenlanor.cma.notification.local.SmartLockerReceiver;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.zenlanor.cma.keyguard.view.KeyguardViewRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The lock screen from the program's start: enabling it, the lock window at screen off, PIN and
 * pattern, unlocking, notifications, settings pages.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class KeyguardTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void startHome() {
        // setup takes the Launcher through create, start and resume as the home activity; the idle
        // then runs what it posted.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock window on screen, or null. */
    private static KeyguardViewRoot screenOff() {
        // Drawing over other apps is allowed on every call, before the screen-off broadcast that
        // brings up the lock window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return lockWindow();
    }

    private static KeyguardViewRoot lockWindow() {
        // The shadow window manager lists the views added to it; the first KeyguardViewRoot among
        // them is the lock window.
        ShadowWindowManagerImpl wm = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof KeyguardViewRoot) {
                return (KeyguardViewRoot) v;
            }
        }
        return null;
    }

    private static void type(View parent, String digits) {
        for (char c : digits.toCharArray()) {
            // Each key is found by a tag equal to its digit; findViewWithTag returns null for a
            // missing tag, so a missing key fails with a NullPointerException.
            parent.findViewWithTag(String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinUnlocksTheLockWindow() {
        startHome();
        KeyguardSettings.savePassword("1234");
        KeyguardSettings.setLockType(LockType.DIGITAL);
        KeyguardViewRoot root = screenOff();
        assertNotNull(root);
        type(root, "1234");
        // The main clock advances 200 ms so delayed work after a correct PIN runs before the
        // window is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockWindow());
    }

    private static <T extends Activity> T open(Class<T> page, Intent extras) {
        Intent intent = new Intent(context(), page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup runs the page's lifecycle to resumed; the idle then runs what it posted.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws a pattern through the cells (0 top left .. 8 bottom right) of the pattern view. */
    private static void draw(View pad, int... cells) {
        float w = pad.getWidth();
        float h = pad.getHeight();
        for (int i = 0; i < cells.length; i++) {
            // Cell centres sit at 1/6, 3/6 and 5/6 of each side. For cell 5, the column is 5 % 3 =
            // 2, giving x = w * 5 / 6, and the row is 5 / 3 = 1, giving y = h * 3 / 6.
            float x = w * (cells[i] % 3 * 2 + 1) / 6f;
            float y = h * (cells[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // The UP is sent at (0, 0); only the DOWN and MOVE points lie on cells.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsPageRowsDoTheirJobs() {
        startHome();
        KeyguardSettingActivity page = open(KeyguardSettingActivity.class, null);
        // Locker on by default, no notification access: messages forced off.
        assertTrue(((CheckBox) page.findViewById(R.id.keyguard_setting_lockscreen_switch_checkbox)).isChecked());
        assertFalse(KeyguardConfig.isMsgSwitchOn());
        page.findViewById(R.id.keyguard_setting_lockscreen_locksound).performClick();
        // One click on the lock sound row leaves the sound enabled.
        assertTrue(LockSoundSettings.isLockSoundEnabled());
        page.findViewById(R.id.keyguard_setting_lockscreen_password).performClick();
        assertEquals(KeyguardSettingPasswordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.keyguard_setting_wallpaper).performClick();
        assertEquals(KeyguardSettingWallPaperActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The switch row turns the locker off, and after that a screen-off broadcast puts no lock
        // window on screen.
        page.findViewById(R.id.keyguard_setting_lockscreen_switch).performClick();
        assertFalse(KeyguardConfig.isLockEnabled());
        assertNull(screenOff());
    }

    @Test
    public void promotionClickEnablesTheLockerAndScreenOffShowsTheLock() {
        startHome();
        KeyguardConfig.setLockerEnabled(false);
        // An explicit broadcast to SmartLockerReceiver turns the locker on, even though the test
        // first set it off.
        context().sendBroadcast(new Intent(context(), SmartLockerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyguardConfig.isLockerEnabled());
        assertNotNull(screenOff());
    }

    @Test
    public void pinIsEnteredTwiceAndSaved() {
        startHome();
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("DIGITAL"));
        View pad = page.findViewById(R.id.keyguard_setting_password);
        // "12345678" is two entries of four digits, as the saved "1234" shows later: 1234 and then
        // 5678 differ, so nothing is saved.
        type(pad, "12345678");
        assertFalse(KeyguardSettings.hasPassword());
        // Two equal entries, 1234 and 1234, save the PIN and show the success toast.
        type(pad, "12341234");
        assertEquals(page.getString(R.string.keyguard_settings_set_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(KeyguardSettings.verifyPassword("1234"));
        assertEquals(LockType.DIGITAL, KeyguardSettings.getLockType());
    }

    @Test
    public void patternIsDrawnTwiceAndSaved() {
        startHome();
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("PATTERN"));
        View pad = page.findViewById(R.id.patternView);
        // Two different patterns, 0-1-2-5 and then 0-3-6, save nothing and put the first-draw tip
        // back.
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 3, 6);
        TextView tip = (TextView) page.findViewById(R.id.tv_tip);
        assertEquals(page.getString(R.string.keyguard_pattern_view_tip), tip.getText().toString());
        assertFalse(KeyguardSettings.hasPassword());
        draw(pad, 0, 1, 2, 5);
        // Two equal draws save the pattern, stored as its cell indices in order: 0, 1, 2, 5
        // becomes "0125".
        draw(pad, 0, 1, 2, 5);
        assertEquals(LockType.PATTERN, KeyguardSettings.getLockType());
        assertTrue(KeyguardSettings.checkPassword("0125"));
    }

    @Test
    public void clearingThePasswordAsksForThePinFirst() {
        startHome();
        KeyguardSettings.savePassword("1234");
        KeyguardSettings.setLockType(LockType.DIGITAL);
        // The type "NONE" clears the lock, but only after the current PIN is typed: 9999 keeps it,
        // and 1234 clears it and closes the page.
        Activity page = open(KeyguardSettingPasswordActivity.class, extras("NONE"));
        View pad = page.findViewById(R.id.keyguard_setting_password);
        type(pad, "9999");
        assertTrue(KeyguardSettings.hasPassword());
        type(pad, "1234");
        assertFalse(KeyguardSettings.hasPassword());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPatternKeepsTheLockAndRightOneUnlocks() {
        startHome();
        KeyguardSettings.setPassword("0125");
        KeyguardSettings.setLockType(LockType.PATTERN);
        KeyguardViewRoot root = screenOff();
        View pad = root.findViewById(R.id.patternView);
        // A wrong pattern keeps the window and leaves the tip moved 60 px to the left, checked
        // within 0.1.
        draw(pad, 0, 3, 6);
        assertNotNull(lockWindow());
        assertEquals(-60f, root.findViewById(R.id.tv_tip).getTranslationX(), 0.1f);
        draw(pad, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockWindow());
    }

    @Test
    public void swipeUpUnlocksWithoutPassword() {
        startHome();
        View host = screenOff().findViewById(R.id.layer_host);
        float x = host.getWidth() / 2f;
        // A slow swipe up, one point every 100 ms, from 90% to 10% of the height through the
        // middle.
        fling(host, 100, x, host.getHeight() * 0.9f, x, host.getHeight() * 0.5f,
                x, host.getHeight() * 0.1f);
        assertNull(lockWindow());

        // a quick fling to the left, shorter than a third of the width, unlocks too
        host = screenOff().findViewById(R.id.layer_host);
        float y = host.getHeight() / 2f;
        // Three points 10 ms apart, from 0.6 to 0.4 of the width, with the UP at 30 ms: 0.2 of the
        // width in a short time.
        fling(host, 10, host.getWidth() * 0.6f, y, host.getWidth() * 0.5f, y, host.getWidth() * 0.4f, y);
        assertNull(lockWindow());
    }

    /**
     * A finger on the lock page through the points (x, y, x, y...), one every step ms, then the
     * frames of its scroller.
     */
    private static void fling(View host, long step, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The down time is the same for the whole gesture and each event time adds one step.
            // With step 100 and three points, the events come at t, t+100 and t+200, and the UP at
            // t+300.
            host.dispatchTouchEvent(MotionEvent.obtain(t, t + i / 2 * step, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        host.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length / 2 * step, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        // No frames are drawn here, so computeScroll is called by hand. This runs for up to 30
        // rounds of 20 ms, 600 ms in all, and stops as soon as the window is gone.
        for (int i = 0; i < 30 && lockWindow() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            host.computeScroll();
        }
    }

    @Test
    public void notificationsOfChosenAppsShowOnTheLockScreen() {
        startHome();
        // Only a.b is chosen, so the c.d post must not reach the list.
        KeyguardConfig.setNotifyApps(Arrays.asList("a.b"));
        KeyguardNotificationListener listener = Robolectric.setupService(KeyguardNotificationListener.class);
        post(listener, "a.b", "hi");
        post(listener, "c.d", "not chosen");
        KeyguardViewRoot root = screenOff();
        // One a.b post comes before the lock window and one after; both must end up in a single
        // row.
        post(listener, "a.b", "again");
        ListAdapter rows = ((ListView) root.findViewById(R.id.listview)).getAdapter();
        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            NotifyItem item = (NotifyItem) rows.getItem(i);
            // Only rows of type 100 take part in the comparison.
            if (item.type == 100) {
                contents.add(item.packageName + ":" + item.content);
            }
        }
        // The two a.b posts show as a single row with the count 2 before the messages text, and no
        // c.d row appears.
        assertEquals("[a.b:2" + root.getContext().getString(R.string.keyguard_notify_text_msg_messages) + "]",
                contents.toString());
    }

    @Test
    public void swipingANotificationRightOpensItAndUnlocks() {
        startHome();
        KeyguardConfig.setNotifyApps(Arrays.asList("a.b"));
        KeyguardViewRoot root = screenOff();
        Notification n = new Notification();
        // The PendingIntent is made immutable, which newer platform levels require a mutability
        // flag for.
        n.contentIntent = PendingIntent.getActivity(context(), 0, new Intent("open.a.b"), PendingIntent.FLAG_IMMUTABLE);
        post(Robolectric.setupService(KeyguardNotificationListener.class), "a.b", n);
        ListView list = (ListView) root.findViewById(R.id.listview);
        // The list scrolls to the new last row and is laid out by the idle; the row's child index
        // is its adapter position minus the first visible position.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getAdapter().getCount() - 1 - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // A right swipe from x = 5 to 80% of the width over 200 ms, followed by a second of looper
        // time for the row to finish.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, list.getWidth() * 0.8f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, list.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("open.a.b", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(lockWindow());
    }

    private static void post(KeyguardNotificationListener listener, String pkg, String ticker) {
        Notification n = new Notification();
        n.tickerText = ticker;
        post(listener, pkg, n);
    }

    private static void post(KeyguardNotificationListener listener, String pkg, Notification n) {
        // Every post uses id 1, a null tag and uid 0, and is stamped with the current wall time,
        // so repeated posts from one package carry the same id.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesNeedNotificationAccessGrantedOnTheSystemPage() {
        startHome();
        KeyguardSettingActivity page = open(KeyguardSettingActivity.class, new Intent().putExtra("bubble_action", true));
        // Without notification access, the switch sends the user to the system's listener settings
        // page and the messages switch stays off.
        page.findViewById(R.id.keyguard_setting_lockscreen_msg_switch).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(page).getNextStartedActivity().getAction());
        // After 500 ms of looper time, a tips page follows with tips_mode 101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(101, shadowOf(page).getNextStartedActivity().getIntExtra("tips_mode", 0));
        assertFalse(KeyguardConfig.isMsgSwitchOn());
        // A tips page opened with mode 103 shows keyguard_setting_text_tips_23_1, and its OK
        // button closes it.
        Activity tips = open(KeyguardTipsActivity.class, new Intent().putExtra("tips_mode", 103));
        assertEquals(tips.getString(R.string.keyguard_setting_text_tips_23_1),
                ((TextView) tips.findViewById(R.id.message)).getText().toString());
        tips.findViewById(R.id.btn_ok).performClick();
        assertTrue(tips.isFinishing());
        // Access is granted by listing this package's listener, as package/class, in the secure
        // setting the platform reads; after that, the same click turns messages on.
        Settings.Secure.putString(page.getContentResolver(), "enabled_notification_listeners",
                page.getPackageName() + "/" + KeyguardNotificationListener.class.getName());
        page.findViewById(R.id.keyguard_setting_lockscreen_msg_switch).performClick();
        assertTrue(KeyguardConfig.isMsgSwitchOn());
    }

    @Test
    public void chosenPictureBecomesTheLockWallpaperAndIsBlurred() throws Exception {
        startHome();
        Activity page = open(KeyguardSettingWallPaperActivity.class, null);
        page.findViewById(R.id.keyguard_wallpaper_pick).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 60 PNG in a temporary file serves as the picked picture and is handed back to
        // the page through its result with a file Uri.
        File picture = File.createTempFile("lock", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(PreferencesManager.getInstance().isKeyguardWallpaper());
        assertNotNull(KeyguardWallpaperLoader.loadBackground(page));
        assertNotNull(KeyguardWallpaperLoader.loadBlurredBackground(page));
    }

    @Test
    public void lockScreenShowsClockDateMemoryAndShimmer() {
        startHome();
        // The time is read both before and after the lock comes up, so a minute that turns in
        // between does not fail the test.
        String before = KeyguardInfo.getCurrentTime(RuntimeEnvironment.getApplication());
        KeyguardViewRoot root = screenOff();
        Context ctx = root.getContext();
        String shown = ((TextView) root.findViewById(R.id.slide_top_time)).getText().toString();
        // the minute may turn while the screen comes up
        assertTrue(shown, shown.equals(before) || shown.equals(KeyguardInfo.getCurrentTime(ctx)));
        assertTrue(((TextView) root.findViewById(R.id.slide_bottom_bar_date)).getText().toString()
                .contains(KeyguardInfo.getWeekdayText(ctx)));
        ViewGroup memory = (ViewGroup) root.findViewById(R.id.lockscreen_memory);
        // The memory row's second child shows a percentage.
        assertTrue(((TextView) memory.getChildAt(1)).getText().toString().endsWith("%"));
        View shimmer = root.findViewById(R.id.keyguard_bottom_bar_tips);
        // After two seconds on the lock screen, the shimmering tip row is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, shimmer.getVisibility());
    }

    /** A phone's screen, so the tip rows and a message fit on the lock page. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void rowSwipesOnTheLockWindowReachTheNotifications() {
        startHome();
        KeyguardConfig.setNotifyApps(Arrays.asList("a.b", "c.d"));
        KeyguardNotificationListener listener = Robolectric.setupService(KeyguardNotificationListener.class);
        KeyguardViewRoot root = screenOff();
        post(listener, "a.b", "hi");
        String open = root.getContext().getString(R.string.keyguard_notify_text_msg_tips_right);
        TextView label = (TextView) row(root, "hi").findViewById(R.id.keyguard_notify_tips);
        // The "hi" row must not show the open-on-right-swipe label.
        assertFalse(label.isShown() && label.getText().toString().contains(open));
        // The tip row with that label and " >>" opens KeyguardSettingActivity on a right swipe and
        // unlocks.
        swipe(root, row(root, open + " >>"), true);
        assertEquals(KeyguardSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(lockWindow());
        root = screenOff();
        post(listener, "a.b", "hi");
        Notification n = new Notification();
        n.contentIntent = PendingIntent.getActivity(context(), 0, new Intent("open.c.d"), PendingIntent.FLAG_IMMUTABLE);
        n.tickerText = "news";
        post(listener, "c.d", n);
        // A left swipe on "hi" removes the row but keeps the lock; a right swipe on "news" sends
        // its contentIntent and unlocks.
        swipe(root, row(root, "hi"), false);
        assertNull(row(root, "hi"));
        assertNotNull(lockWindow());
        swipe(root, row(root, "news"), true);
        assertEquals("open.c.d", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(lockWindow());
    }

    @Test
    public void cancelStaysOnTheLockPageAndASidewaysPatternUnlocks() {
        startHome();
        KeyguardSettings.setPassword("3458");
        KeyguardSettings.setLockType(LockType.PATTERN);
        KeyguardViewRoot root = screenOff();
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpaper2);
        tap(root, root.findViewById(R.id.slide_top_time));
        // A tap on the clock on the first page leaves the pager where it is.
        assertEquals(0, pager.getScrollX());
        tap(root, root.findViewById(R.id.tv_cancel));
        // The cancel tap moves the pager to item 1, one full pager width of scroll.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), pager.getScrollX());
        tap(root, root.findViewById(R.id.slide_top_time));
        View pad = root.findViewById(R.id.patternView);
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        float[] path = new float[8];
        int[] cells = { 3, 4, 5, 8 };
        for (int i = 0; i < cells.length; i++) {
            // The centres of cells 3, 4, 5 and 8 in window coordinates, matching the stored
            // "3458"; for cell 8, x = at[0] + w * 5 / 6 and y = at[1] + h * 5 / 6.
            path[2 * i] = at[0] + pad.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            path[2 * i + 1] = at[1] + pad.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
        }
        finger(root, path);
        // 300 ms of frames let the window's scrolls after the pattern finish, and the loop stops
        // once the window is removed.
        frames(root, 300);
        assertNull(lockWindow());
    }

    /** The row of the lock window's notification list that shows the text, or null. */
    private static View row(View root, String content) {
        ViewGroup list = (ViewGroup) root.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every child of the list must hold a keyguard_notify_content TextView, or the cast or
            // getText fails.
            if (((TextView) row.findViewById(R.id.keyguard_notify_content)).getText().toString().equals(content)) {
                return row;
            }
        }
        return null;
    }

    /** A finger across most of the row, to the right or to the left. */
    private static void swipe(View root, View row, boolean right) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        // The finger crosses from 15% to 85% of the row's width, or back the other way, at the
        // row's vertical middle in window coordinates.
        float from = at[0] + row.getWidth() * (right ? 0.15f : 0.85f);
        finger(root, from, y, at[0] + row.getWidth() * (right ? 0.85f : 0.15f), y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap on the view's middle, then a second of the screen's frames. */
    private static void tap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        finger(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        frames(root, 1000);
    }

    /** A finger on the window through the given points (x, y, x, y...), moving a few pixels at a time. */
    private static void finger(View root, float... xy) {
        long t = 0;
        root.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            float dx = xy[i] - xy[i - 2];
            float dy = xy[i + 1] - xy[i - 1];
            // One MOVE for about every 4 px and at least one per leg. For a 280 px leg, that is 70
            // moves at 8 ms each, 560 ms.
            int steps = (int) Math.max(1, Math.hypot(dx, dy) / 4);
            for (int s = 1; s <= steps; s++) {
                // t grows by 8 before each event, so the MOVEs come 8 ms apart after the DOWN at
                // 0.
                root.dispatchTouchEvent(MotionEvent.obtain(0, t += 8, MotionEvent.ACTION_MOVE,
                        xy[i - 2] + dx * s / steps, xy[i - 1] + dy * s / steps, 0));
            }
        }
        // The UP comes 8 ms after the last move, at the last point. With a single point, as in
        // tap, no moves are sent and the UP comes at 8 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(0, t + 8, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The screen's frames for the time given: each draws the window, which runs its scrolls. */
    private static void frames(View root, int millis) {
        // The bitmap matches the root's size, so the root must already be laid out with non-zero
        // width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms frames up to the given time, stopping early once the root is detached, as it is
        // after an unlock.
        for (int t = 0; t < millis && root.isAttachedToWindow(); t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static Intent extras(String type) {
        // The page reads its lock type from the "TYPE" extra, given as the LockType name.
        return new Intent().putExtra("TYPE", type);
    }
}
