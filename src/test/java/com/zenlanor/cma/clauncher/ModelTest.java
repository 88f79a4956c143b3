/*
 * Robolectric tests of the launcher model and its content provider, each starting with Phone and
 * Notes queued before the lazily created application. Most tests start the Launcher, send a
 * broadcast through the application context and call HomeTestSupport.idle, so the work on the
 * worker thread and the bind on the main thread both finish. Other tests go straight at the
 * provider's all_app and favorites tables through a ContentResolver. They count rows with
 * countRows and read app_index in order with appIndexes. Static flags on Launcher and
 * HostedLauncherApplication set up conditions that a later broadcast or start reads.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.zenlanor.cma.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

/**
 * The home-screen model from the start: package broadcasts, the provider's storage, the device's
 * default shortcuts, icons, badges, screen and wallpaper broadcasts, reset and the app-icon entry.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * The authority of the launcher's settings provider, used in countRows to build a table URI
     * from a table name.
     */
    private static final String AUTHORITY = "com.storeos.ilauncher.iphonex.applelauncher.settings";
    private ComponentName phone;
    private ComponentName notes;

    @Before
    public void installSampleApps() {
        ShadowBuild.setManufacturer("unknown");
        phone = HomeTestSupport.installApp("com.android.dialer",
                "com.android.dialer.DialtactsActivity", "Phone");
        notes = HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes",
                "Notes");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void sendPackage(String action, String packageName) {
        // The package name travels as a package: scheme URI, the form that package broadcasts
        // carry. idle then lets the model handle the broadcast and bind the result.
        app().sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
        HomeTestSupport.idle();
    }

    private static int countRows(String table, String where, String... args) {
        Cursor c = app().getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/" + table), null, where, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private static ArrayList<Integer> appIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // Sorted by app_index, so the returned list is ascending, which the string comparisons in
        // the tests rely on.
        Cursor c = app().getContentResolver().query(AllAppsColumns.allAppsUri,
                new String[] { "app_index" }, null, null, "app_index");
        while (c.moveToNext()) {
            indexes.add(c.getInt(0));
        }
        c.close();
        return indexes;
    }

    @Test
    public void installedAppShowsUpNewAndRemovedAppLeavesWithItsRows() {
        Launcher launcher = HomeTestSupport.startHome().get();
        ComponentName maps = HostedLauncherApplication.install(app(), "com.example.maps",
                "com.example.maps.Main", "Maps");
        // The package is registered before the broadcast, so the model finds the activity in the
        // package manager when it handles the broadcast.
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
        boolean shownNew = false;
        for (AppInfo app : launcher.getAppsPanel().getNewInstallApps()) {
            // |= keeps the flag true once any new-install entry matches Maps.
            shownNew |= maps.equals(app.componentName);
        }
        assertTrue(shownNew);
        assertEquals(1, countRows("all_app", "package_name=? and is_new_install=1",
                "com.example.maps"));

        // The package is removed from the package manager before the broadcast, as in a real
        // uninstall, so the model's lookup finds nothing for Notes.
        shadowOf(app().getPackageManager()).removePackage(notes.getPackageName());
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, notes.getPackageName());
        assertEquals(0, countRows("all_app", "package_name=?", notes.getPackageName()));
        // Favorites rows are matched by the package name inside their stored intent string.
        assertEquals(0, countRows("favorites", "intent like ?", "%com.example.notes%"));
        assertTrue(launcher.findIcons(notes.getPackageName()).isEmpty());
        // Phone's icon remaining shows that removal is per package and not a full clear.
        assertFalse(launcher.findIcons(phone.getPackageName()).isEmpty());
    }

    @Test
    public void allAppRowsAreNumberedAfterTheHighestIndex() {
        ContentResolver resolver = app().getContentResolver();
        // Starts from an empty table, so the index sequence depends only on the rows inserted
        // here.
        resolver.delete(AllAppsColumns.allAppsUri, null, null);
        ContentValues row = new ContentValues();
        row.put("package_name", "a");
        row.put("app_index", 7);
        resolver.insert(AllAppsColumns.allAppsUri, row);
        row = new ContentValues();
        row.put("package_name", "b");
        // A row without app_index is given one after the highest, so "b" gets 8 after "a" at 7,
        // and the two bulk rows continue with 9 and 10.
        resolver.insert(AllAppsColumns.allAppsUri, row);
        resolver.bulkInsert(AllAppsColumns.allAppsUri,
                new ContentValues[] { new ContentValues(), new ContentValues() });
        assertEquals("[7, 8, 9, 10]", appIndexes().toString());
    }

    @Test
    public void badBulkInsertStoresNothingAndIndexShiftTakesTheTailOnly() {
        ContentResolver resolver = app().getContentResolver();
        resolver.delete(AllAppsColumns.allAppsUri, null, null);
        ContentValues withId = new ContentValues();
        // An explicit _id on the second row makes the batch fail. The empty table afterwards shows
        // that the first, valid row was not kept either, so the batch is all or nothing.
        withId.put("_id", 99);
        try {
            resolver.bulkInsert(AllAppsColumns.allAppsUri,
                    new ContentValues[] { new ContentValues(), withId });
        } catch (RuntimeException expected) {
            // the whole batch is refused
        }
        assertTrue(appIndexes().isEmpty());

        ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
        for (int i = 0; i < 2; i++) {
            ContentValues row = new ContentValues();
            row.put("app_index", i);
            ItemInfo info = new ItemInfo();
            // The new row's id is the last path segment of the returned URI. Only id is set on
            // each ItemInfo, so the call can match rows only by id.
            info.id = Long.parseLong(
                    resolver.insert(AllAppsColumns.allAppsUri, row).getLastPathSegment());
            apps.add(info);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("app_list", apps);
        extras.putInt("start_index", 1);
        // The rows start at indexes 0 and 1. The expected [0, 2] shows the shift begins at
        // position start_index in app_list: the first call raises the second entry from 1 to 2,
        // and start_index 2, past the end of the two-entry list, changes nothing.
        resolver.call(AllAppsColumns.allAppsUri, "addAppListIndexByOne", null, extras);
        extras.putInt("start_index", 2);
        resolver.call(AllAppsColumns.allAppsUri, "addAppListIndexByOne", null, extras);
        assertEquals("[0, 2]", appIndexes().toString());
    }

    @Test
    public void makersDefaultShortcutLandsWhereTheDefaultLayoutPutsIt() {
        // Set before startHome so the first load of the default layout uses this maker's entries;
        // the maker's dialer is installed so that its shortcut has an app to point to.
        ShadowBuild.setManufacturer("samsung");
        HomeTestSupport.installApp("com.samsung.android.dialer",
                "com.samsung.android.dialer.DialtactsActivity", "Samsung Phone");
        Launcher launcher = HomeTestSupport.startHome().get();
        ShortcutInfo first = (ShortcutInfo) launcher.getHotseat().getLayout().getChildrenLayout()
                .getChildAt(0).getTag();
        assertEquals("Samsung Phone", first.title2);
        assertEquals(0, first.cellX);
        assertEquals("dial", first.code);
    }

    @Test
    public void unknownIntentsGetTheDefaultIconAndLabelsOutliveInvalidation() {
        HomeTestSupport.startHome();
        AppDataStore store = LauncherApplication.getInstance().dataManager;
        // A null intent and an unknown component both fall back to the very same default bitmap
        // instance, which is why assertSame is used.
        assertSame(store.getDefaultBitmap(), store.getIconForIntent(null));
        Intent unknown = new Intent().setComponent(new ComponentName("no.such", "no.such.App"));
        assertSame(store.getDefaultBitmap(), store.getIconForIntent(unknown));
        Intent launch = new Intent(Intent.ACTION_MAIN).setComponent(phone);
        android.graphics.Bitmap icon = store.getIconForIntent(launch);
        assertNotSame(store.getDefaultBitmap(), icon);

        // After invalidateAll the next lookup returns a new bitmap, while the cache entry for
        // Phone still holds its label.
        store.invalidateAll();
        assertNotSame(icon, store.getIconForIntent(launch));
        assertEquals("Phone", store.cache.get(phone).label);
    }

    @Test
    public void bubbleBroadcastsCountUnreadOnTheAppsIconEvenAfterAReloadAndTypeTwoClearsIt() {
        Launcher launcher = HomeTestSupport.startHome().get();
        Intent bubble = new Intent("com.zenlanor.cma.appicon.bubble")
                .putExtra("notify_msg_package_name", phone.getPackageName())
                .putExtra("notify_msg_type", 1);
        app().sendBroadcast(bubble);
        app().sendBroadcast(bubble);
        HomeTestSupport.idle();
        // Two type-1 broadcasts give a count of 2, so each one adds one.
        assertEquals(2, launcher.findIcons(phone.getPackageName()).get(0).getMsgCount());
        // the icons made anew after a locale change keep the count
        app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        HomeTestSupport.idle();
        // The icon is looked up again because the locale change rebuilt the views; the earlier
        // reference is not the one shown.
        BubbleTextView icon = launcher.findIcons(phone.getPackageName()).get(0);
        assertEquals(2, icon.getMsgCount());
        // putExtra replaces the type in the same intent, so the clearing broadcast names the same
        // package.
        app().sendBroadcast(bubble.putExtra("notify_msg_type", 2));
        HomeTestSupport.idle();
        assertEquals(0, icon.getMsgCount());
    }

    @Test
    public void wallpaperChangeRebuildsIconsUnlessTheLauncherChangedItItself() {
        HomeTestSupport.startHome();
        AppDataStore store = LauncherApplication.getInstance().dataManager;
        // The flag marks a change the launcher made itself. The receiver resets the flag and
        // leaves the cache entry clean.
        Launcher.ignoreNextWallpaperChange = true;
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        HomeTestSupport.idle();
        assertFalse(Launcher.ignoreNextWallpaperChange);
        assertFalse(store.cache.get(phone).dirty);

        // With the flag now false, the change counts as an outside one and marks the cached entry
        // dirty; running only the main looper is enough for that.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.cache.get(phone).dirty);
    }

    @Test
    public void screenOffStopsTheWavesAndScreenOnResumesThem() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // The top wave runs after start. Screen off clears userPresent and stops it, and screen on
        // restarts the waves, which is checked through the bottom one.
        assertTrue(launcher.getTopWave().isRunning());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        HomeTestSupport.idle();
        assertFalse(launcher.userPresent);
        assertFalse(launcher.getTopWave().isRunning());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        HomeTestSupport.idle();
        assertTrue(launcher.getBottomWave().isRunning());
    }

    @Test
    public void resetClearsTheHomeAndTheDefaultLayoutComesBackAfterRestart() {
        ActivityController<Launcher> home = HomeTestSupport.startHome();
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        // The reset ends in a process kill that ShadowProcess records. The loop polls up to 200
        // times with a 25 ms sleep, about five seconds, and runs the main looper on each round.
        settings.resetSettings();
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(android.os.Process.myPid()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The reset empties favorites and sets the reset flag, while the preferences file stays on
        // disk.
        assertEquals(0, countRows("favorites", null));
        assertTrue(PreferencesManager.getInstance().isReset());
        assertTrue(app().getFileStreamPath("launcher.preferences").exists());

        // Stands in for a new process: destroy, recreate the provider, start again. The default
        // layout then puts only Phone in the dock, since Camera is not installed in this class.
        home.pause().stop().destroy();
        LauncherApplication.getInstance().getProvider().onCreate();
        Launcher again = HomeTestSupport.startHome().get();
        assertEquals("[Phone]", HomeTestSupport.titles(again.getHotseat().getLayout()).toString());
    }

    @Test
    public void appIconEntryBringsTheLauncherForwardAsHome() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // A second page is added and made current before the entry activity opens; the last
        // assertion expects the workspace back on DEFAULT_SCREEN.
        launcher.getWorkspace().addScreen();
        launcher.getWorkspace().setCurrentPage(1);
        VirtualEntryActivity entry = Robolectric.buildActivity(VirtualEntryActivity.class)
                .setup().get();
        // The entry starts a HOME intent limited to this package and then finishes itself.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app().getPackageName(), home.getPackage());
        assertTrue(entry.isFinishing());
        assertEquals(Launcher.DEFAULT_SCREEN, launcher.getWorkspace().getCurrentPage());
    }

    @Test
    public void loadDeletesRowsOfMissingAppsAndAThemeShortcutTakesOverItsCell() {
        // No Launcher has started yet, so the Notes row this query reads already exists in the
        // provider's favorites; its screen and cell are copied.
        Cursor c = app().getContentResolver().query(FavoritesContract.favoritesUri,
                new String[] { "screen", "cellX", "cellY" }, "intent like ?",
                new String[] { "%com.example.notes%" }, null);
        c.moveToFirst();
        ContentValues beautify = new ContentValues();
        beautify.put("title", "Themes");
        beautify.put("intent", new Intent("com.example.THEMES").toUri(0));
        beautify.put("container", -100);
        int screen = c.getInt(0);
        beautify.put("screen", screen);
        beautify.put("cellX", c.getInt(1));
        beautify.put("cellY", c.getInt(2));
        beautify.put("spanX", 1);
        beautify.put("spanY", 1);
        beautify.put("itemType", 1);
        beautify.put("code", "beautify");
        c.close();
        // The Themes row takes the same screen and cell as Notes, so two rows claim one cell; the
        // assertions expect the theme shortcut shown and Notes not.
        app().getContentResolver().insert(FavoritesContract.favoritesUri, beautify);
        // A copy of the theme row is turned into an app shortcut for a package that is not
        // installed, placed at cellY 3 and without a code; loading must delete it.
        ContentValues gone = new ContentValues(beautify);
        gone.put("intent", new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.gone", "com.gone.App")).toUri(0));
        gone.put("itemType", 0);
        gone.put("cellY", 3);
        gone.remove("code");
        app().getContentResolver().insert(FavoritesContract.favoritesUri, gone);

        Launcher launcher = HomeTestSupport.startHome().get();
        ArrayList<String> titles = HomeTestSupport.titles(
                (CellLayout) launcher.getWorkspace().getChildAt(screen));
        assertTrue(titles.contains("Themes"));
        assertFalse(titles.contains("Notes"));
        assertEquals(0, countRows("favorites", "intent like ?", "%com.gone%"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = DrawerTest.WallpaperDrawableShadow.class)
    public void aWallpaperChangedWhileNoLauncherRanRecoloursTheWavesAtItsStart() {
        android.graphics.Bitmap white = android.graphics.Bitmap.createBitmap(8, 8,
                android.graphics.Bitmap.Config.ARGB_8888);
        white.eraseColor(0xffffffff);
        // Set before the first app() call because, with lazy loading, that call creates the
        // application, whose onCreate installs this bitmap as the wallpaper.
        HostedLauncherApplication.deviceWallpaper = white;
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesManager.getInstance().isWallpaperChanged());
        // Waits, for up to 200 idle rounds, until the wallpaper cache holds a bitmap, so the start
        // below finds it.
        for (int i = 0; i < 200 && WallpaperCache.getWallpaperBitmap() == null; i++) {
            HomeTestSupport.idle();
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        assertFalse(PreferencesManager.getInstance().isWallpaperChanged());
        // The cleared flag shows that the start used the stored change; the expected colour is the
        // one the start derives from the white wallpaper.
        assertEquals(0x33000000, launcher.getTopWave().getWaveColor());
    }
}
