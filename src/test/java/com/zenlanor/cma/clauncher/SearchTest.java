/*
 * Exercises the search entry points of the home screen under Robolectric: the pull-down panel with
 * its recents, the dock's search bar and mic, the browser's history, suggestions and trending
 * searches, the remote switch configuration and the weekly update check. The server answers come
 * from a data folder. useData copies the default data into a temporary folder, overwrites one file
 * and points the clauncher.server.data property at it, and restore clears that property and resets
 * the default locale after each test. waitFor polls a condition while idling the main looper, so
 * that replies handed to the main thread are processed.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.ExpireTimeTipDialog;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.browser.BrowserActivity;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.uninstall.AppContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Search from the home screen: the pull-down panel, the dock's search bar, the in-app browser with
 * its suggestions and trending searches, the remote feature switches and the update check, with
 * the outside services answered by the replacement server (stubs/com/zenlanor/stubserver).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by useData to the changed data folder and cleared after each test, so later tests do not
     * see this test's data.
     */
    private static final String DATA = "clauncher.server.data";

    /**
     * JUnit deletes the temporary folder after each test, so the copied data lives only as long as
     * the test that wrote it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit creates a new instance for each test, so this holds the locale from before the test
     * changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        System.clearProperty(DATA);
    }

    /**
     * With the German locale, typing "ca" over five installed apps whose names all begin with "Ca"
     * must list 4 results. Submitting "a b" must open the regional Yahoo host with the space
     * encoded as %20.
     */
    @Test
    public void pullDownPanelMatchesAppsAndSearchesTheRegionalEngine() {
        Locale.setDefault(Locale.GERMANY);
        for (String name : new String[] { "Camera", "Calendar", "Calculator", "Cards", "Castle" }) {
            HomeTestSupport.installApp("com.example." + name.toLowerCase(Locale.ROOT),
                    "com.example.Main", name);
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        // A downward swipe from y 100 to y 300 on the drag layer opens the search panel.
        swipe(launcher.getDragLayer(), 100, 300);
        assertTrue(launcher.getSearchPanel().isShowing());

        EditText edit = (EditText) launcher.findViewById(R.id.ios_search_edt);
        edit.setText("ca");
        assertEquals(4, ((AdapterView<?>) launcher.findViewById(R.id.listview_result))
                .getAdapter().getCount());
        edit.setText("a b");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://de.search.yahoo.com/yhs/search?hspart=PARTNER_ID"
                + "&hsimp=yhs-PARTNER_ID&p=a%20b", web.getDataString());
    }

    /**
     * Five apps are launched from the panel, one by one. After a restart, the five recent slots
     * must list them newest first, and the slots must follow the uninstalls broadcast afterwards.
     */
    @Test
    public void fiveAppsLaunchedFromThePanelAreItsRecentsAfterARestart() {
        String[] names = { "Camera", "Calendar", "Calculator", "Cards", "Castle" };
        for (String name : names) {
            HomeTestSupport.installApp("com.example." + name.toLowerCase(Locale.ROOT),
                    "com.example.Main", name);
        }
        ActivityController<Launcher> home = HomeTestSupport.startHome();
        swipe(home.get().getDragLayer(), 100, 300);
        for (String name : names) {
            ((EditText) home.get().findViewById(R.id.ios_search_edt)).setText(name);
            ((AdapterView<?>) home.get().findViewById(R.id.listview_result))
                    .performItemClick(null, 0, 0);
        }
        home.pause().stop().destroy();
        ItemDatabase.getItemMap().clear(); // a new process knows no apps until its loader ran
        Launcher launcher = HomeTestSupport.startHome().get();
        swipe(launcher.getDragLayer(), 100, 300);
        launcher.findViewById(R.id.show_more).performClick();
        int[] slots = { R.id.rct1_title, R.id.rct2_title, R.id.rct3_title, R.id.rct4_title,
                R.id.rct5_title };
        // Newest first: slot 1 must show names[4], Castle, and slot 5 must show names[0], Camera.
        for (int i = 0; i < slots.length; i++) {
            TextView title = (TextView) launcher.findViewById(slots[i]);
            assertTrue(title.isShown());
            assertEquals(names[names.length - 1 - i], title.getText().toString());
        }

        // three of them uninstalled: the fourth slot, still showing, opens nothing
        for (int i = 2; i < names.length; i++) {
            String pkg = "com.example." + names[i].toLowerCase(Locale.ROOT);
            shadowOf(launcher.getPackageManager()).removePackage(pkg);
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                    Uri.fromParts("package", pkg, null)));
        }
        HomeTestSupport.idle();
        // The first swipe closes the panel that is still open, and the second opens it again with
        // the updated recents.
        swipe(launcher.getDragLayer(), 100, 300);
        assertFalse(launcher.getSearchPanel().isShowing());
        swipe(launcher.getDragLayer(), 100, 300);
        assertEquals("Calendar", ((TextView) launcher.findViewById(R.id.rct1_title)).getText().toString());
        assertTrue(launcher.findViewById(R.id.rct_app4).isShown());
        // Clearing the recorded starts makes the null check below depend on the click alone.
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(R.id.rct_app4).performClick();
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * A WEB_SEARCH filter is registered for a fake app so that the mic has a handler. The mic must
     * start that action, and the search bar must start BrowserActivity.
     */
    @Test
    public void dockSearchBarOpensTheBrowserAndTheMicStartsVoiceSearch() {
        HomeTestSupport.installApp("com.example.voice", "com.example.voice.Listen", "Voice");
        ComponentName voice = new ComponentName("com.example.voice", "com.example.voice.Listen");
        IntentFilter filter = new IntentFilter("android.speech.action.WEB_SEARCH");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(voice, filter);
        Launcher launcher = HomeTestSupport.startHome().get();

        launcher.findViewById(R.id.voice_button).performClick();
        assertEquals("android.speech.action.WEB_SEARCH",
                shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.findViewById(R.id.search_button_container).performClick();
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A query typed in the address dialog and submitted with Enter loads the engine URL. Back then
     * calls goBack while the web view can go back; when it cannot, Back hides the web view and the
     * activity does not finish.
     */
    @Test
    public void browserSearchesTheEngineAndBackWalksTheHistoryThenHome() {
        BrowserActivity browser = openBrowser();
        browser.findViewById(R.id.content_titlebar_addressbar).performClick();
        EditText query = searchField();
        query.setText("cats");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        WebView web = webView(browser);
        assertEquals("https://search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID"
                + "&hsimp=YOUR_SEARCH_ID&p=cats&type=YOUR_TYPE_ID",
                shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        // onKeyDown returning true both times means the browser consumed Back in each case.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
        assertEquals(View.GONE, web.getVisibility());
        assertFalse(browser.isFinishing());
    }

    /**
     * Typing "ca" must bring two suggestions from the server, the first being "cat". Tapping it
     * loads the plain search URL, a different form from the one a submitted query uses.
     */
    @Test
    public void typedTextAsksTheSuggestionServerAndATapSearchesIt() throws Exception {
        BrowserActivity browser = openBrowser();
        browser.findViewById(R.id.content_titlebar_addressbar).performClick();
        searchField().setText("ca");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.search_list_view);
        // The adapter may not yet exist when the dialog opens, so the condition checks for null
        // before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("{searchText=cat}", list.getAdapter().getItem(0).toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("https://search.yahoo.com/search?p=cat",
                shadowOf(webView(browser)).getLastLoadedUrl());
    }

    /**
     * Once the trending switch is on, opening the search bar fetches eight trending terms, the
     * first being "Solar eclipse". Tapping the first grid cell searches it with the space encoded
     * as %20.
     */
    @Test
    public void trendingSearchesAreFetchedWhenSwitchedOnAndATapSearchesOne() throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        waitFor(TrendingManager::isTrendingSearchEnabled);
        launcher.findViewById(R.id.search_button_container).performClick();
        waitFor(() -> "Solar eclipse".equals(
                TrendingManager.getInstance().getTrendingData().get(0).getSearchTerm()));
        assertEquals(8, TrendingManager.getInstance().getTrendingData().size());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.content_titlebar_addressbar).performClick();
        AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog()
                .findViewById(R.id.trending_grid_view);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("https://search.yahoo.com/search?p=Solar%20eclipse",
                shadowOf(webView(browser)).getLastLoadedUrl());
    }

    /**
     * A reply with status 0 and data is stored and turns trending on. A reply with status 1, and
     * then one with status 0 but an empty data list, are each logged under SwitchService and leave
     * trending on.
     */
    @Test
    public void switchConfigReplacesTheOldOnlyOnStatusZeroWithData() throws Exception {
        useData("switch_config.json", "{\"status\":0,\"data\":[{\"tag\":"
                + "\"trending_searches_clauncher\",\"status\":true}]}");
        HomeTestSupport.startHome();
        waitFor(() -> AppContext.getInstance().getSharedPreferences("quick_charging", 0)
                .getString("switch_config", null) != null);
        assertTrue(TrendingManager.isTrendingSearchEnabled());

        useData("switch_config.json", "{\"status\":1,\"msg\":\"busy\",\"data\":[{\"tag\":"
                + "\"trending_searches_clauncher\",\"status\":false}]}");
        SwitchService.getInstance().refresh();
        // Each refresh is awaited by the number of SwitchService log entries rather than by time:
        // one after the busy reply, two after the empty one.
        waitFor(() -> ShadowLog.getLogsForTag("SwitchService").size() == 1);
        useData("switch_config.json", "{\"status\":0,\"data\":[]}");
        SwitchService.getInstance().refresh();
        waitFor(() -> ShadowLog.getLogsForTag("SwitchService").size() == 2);
        assertTrue(TrendingManager.isTrendingSearchEnabled());
        assertEquals("1 : busy", ShadowLog.getLogsForTag("SwitchService").get(0).msg);
    }

    /**
     * With ios=0 in the upgrade data, the scheduled check shows a tip that Back cannot dismiss. OK
     * dismisses it, and after ten minutes it is shown again.
     */
    @Test
    public void updateCheckShowsTheTipUntilAnUpgradeStarts() throws Exception {
        useData("upgrade.properties", "ios=0\n");
        Launcher launcher = HomeTestSupport.startHome().get();
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(
                android.app.AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The check repeats every seven days: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        // Sending the alarm's PendingIntent runs the check at once instead of waiting seven days.
        alarm.operation.send();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExpireTimeTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_ok).performClick();
        assertFalse(tip.isShowing());

        // Moving the clock ten minutes ahead and idling runs the main-thread work due in that
        // time, which must bring the tip back.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isShowing());
    }

    @Test
    public void updateCheckWithoutANewVersionShowsNothing() throws Exception {
        // With ios=2, firing the same alarm must show no tip.
        useData("upgrade.properties", "ios=2\n");
        Launcher launcher = HomeTestSupport.startHome().get();
        shadowOf(launcher.getSystemService(android.app.AlarmManager.class))
                .getNextScheduledAlarm().operation.send();
        // The absence of a dialog cannot be polled for, so the test waits a fixed half second and
        // then idles before checking.
        Thread.sleep(500);
        HomeTestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExpireTimeTipDialog);
    }

    /**
     * After the browser is destroyed and the test drops its own references, repeated garbage
     * collection must clear the weak reference.
     */
    @Test
    public void aClosedBrowserIsLetGo() throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.findViewById(R.id.search_button_container).performClick();
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(
                BrowserActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        java.lang.ref.WeakReference<BrowserActivity> closed =
                new java.lang.ref.WeakReference<BrowserActivity>(browser.get());
        browser.pause().stop().destroy();
        // The controller would otherwise keep a strong reference to the activity from this stack
        // frame.
        browser = null;
        // Up to 20 rounds of System.gc and a 10 ms sleep, since a single collection request does
        // not have to clear the reference.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }

    /**
     * Opens the browser the way the dock does: the search bar click records an intent, and the
     * activity is built and set up from it.
     */
    private static BrowserActivity openBrowser() {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.findViewById(R.id.search_button_container).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static EditText searchField() {
        // The search field lives in the latest dialog, which appears only after the address bar
        // has been clicked.
        EditText field = (EditText) ShadowDialog.getLatestDialog()
                .findViewById(R.id.search_titlebar_addressbar);
        assertNotNull(field);
        return field;
    }

    private static WebView webView(BrowserActivity browser) {
        // The web view is taken as the first child of the content view.
        return (WebView) ((ViewGroup) browser.findViewById(R.id.content_view)).getChildAt(0);
    }

    private static KeyEvent back() {
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    }

    /**
     * Only a down and an up 50 ms later at x 100, with no move events in between.
     */
    private static void swipe(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The replacement server answers from a copy of the default data with this file changed. */
    private void useData(String name, String content) throws Exception {
        // Only the first call in a test copies the default data, so changes made by several calls
        // within one test build on each other. The default folder is resolved against the working
        // directory.
        File dir = new File(folder.getRoot(), "data");
        if (!dir.exists()) {
            dir.mkdirs();
            for (File file : new File("stubs/server-data").listFiles()) {
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
            }
        }
        // Overwrites the one named file in the copy and leaves the defaults untouched.
        Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DATA, dir.getPath());
    }

    /** Lets the server's answers arrive on the main thread until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of 50 ms, five seconds, each followed by a main-looper idle. The
        // condition is evaluated once more after the loop, so the assertion reports its final
        // state.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
