/*
 * Robolectric tests that reach each settings screen the way the app does, going through the
 * launcher, the control centre, the desktop settings and then a numbered entry, and check what
 * each choice stores, shows or starts. Screens are chained through the start helper, which
 * consumes a recorded start intent and builds the activity it names. AdvancedActivity's managed
 * dialogs are built through showDialog, which calls the dialog callbacks directly with the
 * activity's own dialog ids. Preference rows are found by key rather than by position. Some tests
 * poll with short sleeps for stored values or started activities that arrive later.
 */
package com.zenlanor.cma.clauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.AboutDesktop;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.ClauncherPrivacy;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.WorkspaceLayoutPrefs;
import com.zenlanor.cma.notification.local.PushLocalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screens reached from the control centre and the desktop settings.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void controlCentreEffectButtonPicksAndStoresATransitionEffect() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        // The effect button in the control centre opens AdvancedActivity directly, without going
        // through the desktop settings list.
        launcher.findViewById(R.id.effect_setting).performClick();
        AdvancedActivity effects = start(AdvancedActivity.class);
        ListView list = (ListView) effects.findViewById(R.id.advanced_list_content);
        // Row 2 must store effect_keys[2]; the activity then returns RESULT_OK and finishes.
        list.performItemClick(list.getChildAt(2), 2, 2);
        String[] keys = effects.getResources().getStringArray(R.array.effect_keys);
        assertEquals(keys[2], PreferencesManager.getInstance().getEffectsSettings(null));
        assertEquals(Activity.RESULT_OK, shadowOf(effects).getResultCode());
        assertTrue(effects.isFinishing());
    }

    @Test
    public void fiveWorkspaceRowsRestartTheHomeOnFiveRowsAndFourAreStoredAfterTheConfirmDialog() {
        DesktopSettings settings = desktopSettings();
        // Every workspace page has 4 rows before the change.
        assertEquals(4, ((CellLayout) Launcher.getInstance().getWorkspace().getChildAt(0)).getCountY());
        // Entry 3 of the desktop settings list opens the row choice in AdvancedActivity.
        clickEntry(settings, 3);
        AdvancedActivity rows = start(AdvancedActivity.class);
        ListView list = (ListView) rows.findViewById(R.id.advanced_list_content);
        // Row 1 stores "5" as a string and makes the app start the Launcher again, which is built
        // here to check the new page height.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("5", WorkspaceLayoutPrefs.getRowSetting(rows));
        Launcher home = start(Launcher.class);
        HomeTestSupportAccess.idle();
        CellLayout page = (CellLayout) home.getWorkspace().getChildAt(0);
        assertEquals(5, page.getCountY());
        // After the positive button of dialog 2003 and an idle, the stored row setting is "4"
        // again.
        showDialog(rows, 2003).findViewById(R.id.dialog_positive).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("4", WorkspaceLayoutPrefs.getRowSetting(rows));
    }

    @Test
    public void confirmedResetAsksForThePrivacyPinWhenOneIsSetThenWipesAndRestartsHome() throws Exception {
        // Two extra apps give the desktop items, so comparing its titles after the wipe means
        // something.
        HomeTestSupportAccess.installApp("com.example.notes", "com.example.notes.Notes", "Notes");
        HomeTestSupportAccess.installApp("com.example.maps", "com.example.maps.Maps", "Maps");
        DesktopSettings settings = desktopSettings();
        // Titles of the home as first set up, which the restarted home must match.
        String fresh = HomeTestSupportAccess.desktopTitles(Launcher.getInstance());
        // Storing a PIN makes the reset ask for it before it goes on.
        PreferencesManager.getInstance().setPrivacyPassword("1234");
        clickEntry(settings, 4);
        AdvancedActivity advanced = start(AdvancedActivity.class);
        // With a PIN set, confirming dialog 2001 leaves the activity open; the PIN dialog 2006 is
        // shown next.
        showDialog(advanced, 2001).findViewById(R.id.dialog_positive).performClick();
        assertFalse(advanced.isFinishing());
        Dialog pin = showDialog(advanced, 2006);
        // A wrong PIN, four presses of four, must not finish the activity; clear empties the entry
        // before the stored digits 1234 are typed.
        enter(pin, R.id.password_input_four, R.id.password_input_four, R.id.password_input_four,
                R.id.password_input_four);
        assertFalse(advanced.isFinishing());
        pin.findViewById(R.id.password_input_clear).performClick();
        enter(pin, R.id.password_input_one, R.id.password_input_two, R.id.password_input_three,
                R.id.password_input_four);
        assertEquals(Activity.RESULT_OK, shadowOf(advanced).getResultCode());
        assertTrue(advanced.isFinishing());

        // Robolectric does not return results between activities by itself, so the advanced
        // screen's RESULT_OK is delivered to DesktopSettings by hand, with the intent it started
        // for result.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        Intent home = null;
        // Polls up to 100 times, idling each time, for the home restart; if none comes, home stays
        // null and the check below throws NullPointerException.
        for (int i = 0; i < 100 && home == null; i++) {
            Thread.sleep(20);
            HomeTestSupportAccess.idle();
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        // The reset leaves its flag set and the stored PIN cleared.
        assertTrue(PreferencesManager.getInstance().isReset());
        assertEquals(null, PreferencesManager.getInstance().getPrivacyPassword());
        // the restarted home shows the desktop of a fresh install
        assertEquals(fresh, HomeTestSupportAccess.desktopTitles(HomeTestSupportAccess.restartHome()));
    }

    @Test
    public void notificationSearchAndFolderRecommendSwitchesChangeAndAreStored() {
        // The advanced_item extra selects which list AdvancedActivity shows; the preference tests
        // here all use 1002.
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class,
                new Intent().putExtra("advanced_item", 1002)).setup().get();
        // Each click toggles a switch, so both must start on for the assertions below, which
        // expect both off.
        clickPreference(advanced, "set_notification_search");
        clickPreference(advanced, "folder_apps_recommend");
        assertFalse(PushLocalManager.getInstance().isNotificationBarSearchEnabled());
        assertFalse(PreferencesManager.getInstance().isFolderAppsRecommend());
        // each switch shows its box, ticked as stored
        CheckBox box = (CheckBox) preferenceRow(advanced, "folder_apps_recommend")
                .findViewById(android.R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        assertTrue(((CheckBox) preferenceRow(advanced, "set_notification_switch")
                .findViewById(android.R.id.checkbox)).isChecked());
    }

    @Test
    public void searchEngineChosenInTheAdvancedSettingsIsStored() {
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class,
                new Intent().putExtra("advanced_item", 1002)).setup().get();
        clickPreference(advanced, "search_engine_settings");
        // The engine list lives in the latest dialog Robolectric recorded; its row 1 must select
        // the engine and search URL checked below.
        ListView engines = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        engines.performItemClick(null, 1, 1);
        assertEquals(com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine.Google.ordinal(),
                com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager.getSelectedEngineIndex(advanced));
        assertEquals("https://www.google.com/search?q=",
                com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager.getSearchUrl(advanced));
    }

    @Test
    public void memoryCleanWhiteListSavesTheTickedApps() throws Exception {
        HomeTestSupportAccess.installApp("com.example.notes", "com.example.notes.Notes", "Notes");
        // The home is started so the installed Notes app is present when the dialog lists apps.
        HomeTestSupportAccess.startHome();
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class,
                new Intent().putExtra("advanced_item", 1002)).setup().get();
        // Dialog 2005 lists apps in a grid; the loop clicks the cell labelled Notes.
        Dialog dialog = showDialog(advanced, 2005);
        HomeTestSupportAccess.idle();
        android.widget.GridView grid = (android.widget.GridView) dialog.findViewById(R.id.privacy_applist_content);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.content);
            if ("Notes".equals(label.getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // OK saves the ticked packages; the value is polled below because it may be written after
        // the click returns.
        dialog.findViewById(R.id.btn_ok).performClick();
        android.content.SharedPreferences prefs = advanced.getSharedPreferences(
                advanced.getPackageName() + "_preferences", 4);
        // Polls for up to about two seconds while the stored list is still empty; the result must
        // be exactly the one package name.
        for (int i = 0; i < 100 && prefs.getString("clean_white_list", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("com.example.notes", prefs.getString("clean_white_list", ""));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.zenlanor.cma.clauncher.DrawerTest.WallpaperDrawableShadow.class)
    public void appearanceTogglesTheDrawerBlurAndNamesTheCurrentEffect() throws Exception {
        android.graphics.Bitmap stripes = android.graphics.Bitmap.createBitmap(64, 64,
                android.graphics.Bitmap.Config.ARGB_8888);
        // Alternating one-pixel white and black columns: blurring would mix neighbours toward
        // grey, so exact white at x 0 and black at x 1 show the drawer got the wallpaper
        // unblurred.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                stripes.setPixel(x, y, x % 2 == 0 ? 0xffffffff : 0xff000000);
            }
        }
        android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(stripes);
        DesktopSettings settings = desktopSettings();
        // Effect "4" is stored before the appearance screen opens, so its hint must show
        // effect_names[4].
        PreferencesManager.getInstance().setEffectsSettings("4");
        // Entry 1 opens AppearanceActivity.
        clickEntry(settings, 1);
        AppearanceActivity appearance = start(AppearanceActivity.class);
        boolean blur = PreferencesManager.getInstance().isDrawerBackgroundBlurEnabled();
        // The stored flag is read before the click, so the test holds whichever way blur starts;
        // the click must flip the flag and the check box together.
        appearance.findViewById(R.id.appearance_blur).performClick();
        assertEquals(!blur, PreferencesManager.getInstance().isDrawerBackgroundBlurEnabled());
        assertEquals(!blur, ((CheckBox) appearance.findViewById(R.id.blur_widget)).isChecked());
        assertEquals(appearance.getResources().getStringArray(R.array.effect_names)[4],
                ((TextView) appearance.findViewById(R.id.effect_hint)).getText().toString());
        // Blur off: the drawer shows the striped wallpaper as sharp as it is.
        Launcher.getInstance().showAllApps(false);
        HomeTestSupportAccess.idle();
        // The drawer's blur_bg background must be a BitmapDrawable, or the cast fails.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) Launcher.getInstance()
                .getAppsHost().findViewById(R.id.blur_bg).getBackground()).getBitmap();
        assertEquals(0xffffffff, shown.getPixel(0, 0));
        assertEquals(0xff000000, shown.getPixel(1, 0));
    }

    @Test
    public void privacyPinIsSetFromTheAdvancedSettingsWhenNoneIsStored() {
        DesktopSettings settings = desktopSettings();
        clickEntry(settings, 4);
        AdvancedActivity advanced = start(AdvancedActivity.class);
        // With no PIN stored, dialog 2004 takes the new PIN twice; the one-second pause lets the
        // dialog move on to its second entry.
        Dialog pin = showDialog(advanced, 2004);
        enter(pin, R.id.password_input_one, R.id.password_input_two, R.id.password_input_three,
                R.id.password_input_four);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        enter(pin, R.id.password_input_one, R.id.password_input_two, R.id.password_input_three,
                R.id.password_input_four);
        assertEquals("1234", PreferencesManager.getInstance().getPrivacyPassword());
        // A matching second entry stores the PIN and closes the dialog.
        assertFalse(pin.isShowing());
    }

    @Test
    public void aboutShowsTheVersionStoresTheUxChoiceAndOpensThePrivacyPolicy() {
        DesktopSettings settings = desktopSettings();
        // Entry 5 opens AboutDesktop.
        clickEntry(settings, 5);
        AboutDesktop about = start(AboutDesktop.class);
        // The version text must be the about_version label, a space, then a version name that
        // starts with 1.0.
        assertTrue(((TextView) about.findViewById(R.id.versionName)).getText().toString()
                .startsWith(about.getString(R.string.about_version) + " 1.0"));
        boolean ux = PreferencesManager.getInstance().isUxApproveAllow();
        about.findViewById(R.id.improve_ux).performClick();
        assertEquals(!ux, PreferencesManager.getInstance().isUxApproveAllow());
        // The first policy link starts ClauncherPrivacy, whose web view must have loaded the
        // policy address.
        about.findViewById(R.id.policy1).performClick();
        ClauncherPrivacy policy = start(ClauncherPrivacy.class);
        assertEquals("http://privacy-policy.example/policy.html", shadowOf(
                (android.webkit.WebView) policy.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
    }

    /**
     * Every desktop-settings test starts here: home started, control centre shown, settings button
     * clicked, then the DesktopSettings it asked for is built.
     */
    private static DesktopSettings desktopSettings() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        launcher.findViewById(R.id.launcher_setting).performClick();
        return start(DesktopSettings.class);
    }

    /**
     * Positions follow the list's order as these tests use it: 1 opens AppearanceActivity, 3 and 4
     * AdvancedActivity, 5 AboutDesktop.
     */
    private static void clickEntry(DesktopSettings settings, int position) {
        ((ListView) settings.findViewById(R.id.desktop_settings_list)).performItemClick(null, position, position);
    }

    private static void clickPreference(Activity activity, String key) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int i = position(list, key);
        // A fresh row view from the adapter is passed as the clicked view, because the list may
        // not have laid out that position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The row the settings list shows for the preference. */
    private static View preferenceRow(Activity activity, String key) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        return list.getAdapter().getView(position(list, key), null, list);
    }

    /**
     * Scans the adapter in order and returns the first match; items that are not Preference
     * objects, such as plain headers, are skipped, and an unknown key fails the test with
     * AssertionError.
     */
    private static int position(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /**
     * Shows a managed dialog the way the platform's Activity.showDialog does (Robolectric's
     * shadow only asks the one-argument onCreateDialog).
     */
    private static Dialog showDialog(AdvancedActivity activity, int id) {
        Dialog dialog = activity.onCreateDialog(id, null);
        // onPrepareDialog runs after onCreateDialog, in the platform's order, so state set for
        // each showing is in place before show.
        activity.onPrepareDialog(id, dialog, null);
        dialog.show();
        return dialog;
    }

    private static void enter(Dialog dialog, int... keys) {
        // Clicks the keypad buttons in the order given; each id is one digit press.
        for (int key : keys) {
            dialog.findViewById(key).performClick();
        }
    }

    /** Starts the activity the app last asked for, checking it is of the given class. */
    private static <T extends Activity> T start(Class<T> type) {
        // Each call takes one recorded start intent off Robolectric's list; if nothing was started
        // the intent is null and getComponent throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
