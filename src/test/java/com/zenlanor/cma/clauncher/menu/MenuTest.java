/*
 * Robolectric tests that start the launcher through HomeTestSupportAccess and drive its menus the
 * way a user would, with key presses, clicks, synthetic touch events and a broadcast. Each test
 * then checks the stored preferences, system settings, files or drawn pixels that should result.
 * Robolectric does not launch the activities the app asks for, so the start helper takes a
 * recorded start intent, checks its target class and builds that activity, which chains control
 * centre, desktop settings and quick settings. Idling the main looper between steps lets posted
 * work and animations run, and two tests poll with short sleeps for results that may not arrive on
 * the main looper.
 */
package com.zenlanor.cma.clauncher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.GridItem;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ReorderableAdapter;
import com.zenlanor.cma.RateUsActivity;
import com.zenlanor.cma.diskcache.ThemeConstants;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.menu.switches.SwitchItem;
import com.zenlanor.cma.clauncher.menu.switches.SwitchState;
import com.zenlanor.cma.clauncher.menu.switches.SwitchType;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesDragGridView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The launcher's menus: the quick panel, the control centre and the quick-settings screen.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuKeyOpensTheQuickPanelWhoseEffectTabStoresTheEffectTheDesktopUses() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        // The same onKeyUp call at the end of the test closes the panel, so the menu key toggles
        // it.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        HomeTestSupportAccess.idle();
        View panel = launcher.findViewById(R.id.shortcutmenu);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup pager = (ViewGroup) launcher.findViewById(R.id.shortcutmenu_viewpager);
        // Takes the second-to-last child of the pager; with four children this is index 2. The
        // test expects that page's first cell to store the effect at index 4 of effect_keys.
        ViewGroup secondPage = (ViewGroup) pager.getChildAt(pager.getChildCount() - 2);
        secondPage.getChildAt(0).performClick();
        String[] keys = launcher.getResources().getStringArray(R.array.effect_keys);
        // The stored value is compared with the raw key string, not with the name the panel shows.
        assertEquals(keys[4], PreferencesManager.getInstance().getEffectsSettings(null));
        // A transform on the first page in the middle of a scroll shows that the desktop already
        // uses the new effect.
        assertTrue(HomeTestSupportAccess.firstPageTransformedMidScroll(launcher));
        // The desktop first shows the chosen effect by turning to the next page and back.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofSeconds(3));
        // The live tab refills the same pager with wallpaper choices, so the loop below scans
        // every page again by label.
        launcher.findViewById(R.id.shortcut_tab_live).performClick();
        HomeTestSupportAccess.idle();
        // fromHtml reduces the resource string to the plain text a TextView shows, so it can be
        // compared with the labels.
        String snow = android.text.Html.fromHtml(launcher.getString(R.string.live_snowing)).toString();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                // Every child of a page is cast to TextView; a child of any other type fails the
                // test with ClassCastException.
                android.widget.TextView label = (android.widget.TextView) page.getChildAt(j);
                if (snow.equals(label.getText().toString())) {
                    label.performClick();
                }
            }
        }
        // The click stores the short name, not the label that was clicked.
        assertEquals("snow", PreferencesManager.getInstance().getLiveName());
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(panel.getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void controlCentreSwitchesWifiOnAndSetsTheScreenBrightness() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        // Starting with Wi-Fi off means the first click has to turn it on.
        wifi.setWifiEnabled(false);
        launcher.showControlCenter();
        HomeTestSupportAccess.idle();
        assertTrue(launcher.getControlCenter().isVisible());
        CustomWifiCircle circle = (CustomWifiCircle) launcher.findViewById(R.id.wifinet);
        circle.performClick();
        assertTrue(wifi.isWifiEnabled());
        // The circle reports this colour while Wi-Fi is on; its drawn pixels are kept so they can
        // be compared after it is switched off.
        assertEquals(Color.parseColor("#007aff"), circle.getColor());
        android.graphics.Bitmap on = drawn(circle);
        circle.performClick();
        assertFalse(wifi.isWifiEnabled());
        // Comparing rendered bitmaps rather than a flag proves the circle looks different when
        // off; this relies on the NATIVE graphics mode set on this test.
        assertFalse(on.sameAs(drawn(circle)));
        ((VerticalSeekBar) launcher.findViewById(R.id.ios_bright)).changeProgress(128);
        // The default of -1 makes an absent value fail instead of matching 128.
        assertEquals(128, Settings.System.getInt(launcher.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    @Config(shadows = com.zenlanor.cma.clauncher.DrawerTest.WallpaperDrawableShadow.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeUpFromTheBottomShowsThePanelOverTheWallpaperAndATapAboveClosesIt() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(8, 8,
                android.graphics.Bitmap.Config.ARGB_8888);
        // A solid red wallpaper lets the backdrop check below compare against one known colour.
        red.eraseColor(Color.RED);
        android.app.WallpaperManager.getInstance(launcher).setBitmap(red);
        View window = launcher.getWindow().getDecorView();
        // The gesture starts on the last pixel row and moves up a fifth of the window height; in a
        // window 1280 pixels tall that is from y 1279 to y 1023.
        int bottom = window.getHeight() - 1;
        launcher.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, bottom));
        launcher.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, bottom - window.getHeight() / 5));
        // Gives the panel's posted work and opening animation a second to finish before its
        // visibility and position are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View panel = launcher.findViewById(R.id.menu);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View backdrop = panel.findViewById(R.id.bg_blur);
        // Samples the centre of the backdrop; blurring a single-colour image leaves that colour
        // unchanged, so the exact match holds whether or not the backdrop is blurred.
        assertEquals(Color.RED, drawn(backdrop).getPixel(backdrop.getWidth() / 2, backdrop.getHeight() / 2));
        int[] at = new int[2];
        panel.getLocationOnScreen(at);
        // The panel's top must sit below the top of the screen, leaving space above it for the
        // closing tap.
        assertTrue(at[1] > 0);
        // Taps halfway between the screen top and the panel's top edge, outside the panel, which
        // must close the control centre.
        launcher.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at[1] / 2));
        launcher.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at[1] / 2));
        assertFalse(launcher.getControlCenter().isVisible());
    }

    private static MotionEvent event(int action, float y) {
        // x stays at 100 pixels, so every gesture in these tests is vertical; downTime is 0 and
        // metaState 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    private static android.graphics.Bitmap drawn(View view) {
        // createBitmap throws IllegalArgumentException for a zero width or height, so the view
        // must be laid out before this is called.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void quickSettingsFromTheDesktopSettingsCycleTheSleepTimeout() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        // Under Robolectric the settings button only records a start intent; start() then builds
        // DesktopSettings from it.
        launcher.findViewById(R.id.launcher_setting).performClick();
        DesktopSettings settings = start(DesktopSettings.class);
        ListView list = (ListView) settings.findViewById(R.id.desktop_settings_list);
        // Item 0 of the desktop settings list leads to SettingsShortcutMenu, which the next
        // start() checks.
        list.performItemClick(null, 0, 0);
        SettingsShortcutMenu menu = start(SettingsShortcutMenu.class);
        // The timeout is set after the menu is built and before the click, so the test checks the
        // step from 30000 ms, which it expects to reach 60000 ms.
        Settings.System.putInt(menu.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.drag_grid);
        // Finds the sleep tile by its switch id rather than its position, so the grid's order does
        // not matter; any item that is not a SwitchItem makes the cast fail.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SwitchItem) grid.getAdapter().getItem(i)).getSwitchId() == SwitchType.SLEEP) {
                grid.performItemClick(null, i, i);
            }
        }
        assertEquals(60000, Settings.System.getInt(menu.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void theTenthControlCentreCloseAsksForARatingWhichCanBeTurnedOff() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        // Starting the count at 9 makes the close that follows the tenth.
        PreferencesManager.getInstance().setRateUsCount(9);
        launcher.showControlCenter();
        // Called while the control centre is shown, this closes it and raises the count to 10, the
        // value that leads to the rating request.
        launcher.getControlCenter().onMenuOpened();
        assertFalse(launcher.getControlCenter().isVisible());
        assertEquals(10, PreferencesManager.getInstance().getRateUsCount());
        // The rating screen is started from posted work, so the looper runs for a second before
        // the next start intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RateUsActivity rateUs = start(RateUsActivity.class);
        rateUs.findViewById(R.id.rate_us_disable).performClick();
        assertFalse(PreferencesManager.getInstance().isAllowRateUs());
        assertTrue(rateUs.isFinishing());
    }

    @Test
    public void installingAThemeDeletesItsDownloadedApkOnly() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        // mkdirs creates the theme folder, because neither Files.copy nor Files.write creates
        // parent directories.
        File folder = new File(Environment.getExternalStorageDirectory(), ThemeConstants.apkFolder);
        folder.mkdirs();
        File theme = new File(folder, "theme.apk");
        // theme.apk is a copy of the build's packaged resources file and other.apk is three
        // arbitrary bytes; only theme.apk is expected to be removed.
        Files.copy(new File("target/resources.ap_").toPath(), theme.toPath());
        File other = new File(folder, "other.apk");
        Files.write(other.toPath(), new byte[] {1, 2, 3});
        // The package-added broadcast names the launcher's own package.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.fromParts("package", launcher.getPackageName(), null)));
        HomeTestSupportAccess.idle();
        // Waits at most 100 times 20 ms, about two seconds, and stops early once the file is gone,
        // because the deletion may not happen on the main looper.
        for (int i = 0; i < 100 && theme.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(theme.exists());
        assertTrue(other.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void quickSettingsGridKeepsItem5DraggedToSlot2() {
        // The tall qualifier on this test lets every grid item, including child 5, exist as a
        // laid-out view.
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        launcher.findViewById(R.id.launcher_setting).performClick();
        ((ListView) start(DesktopSettings.class).findViewById(R.id.desktop_settings_list))
                .performItemClick(null, 0, 0);
        // Touch mode is switched on before the menu is built, so the grid's views are created in
        // touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SettingsShortcutMenu menu = start(SettingsShortcutMenu.class);
        SwitchesDragGridView grid = (SwitchesDragGridView) menu.findViewById(R.id.drag_grid);
        HomeTestSupportAccess.idle();
        // No screen of the program enters the editing state yet; a long press drags only there.
        grid.setState(SwitchState.EDITING);
        // Copies the adapter's order before the drag, to build the expected order from it.
        List<GridItem> items = new ArrayList<GridItem>(((ReorderableAdapter) grid.getAdapter()).getItems());
        // Presses on the centre of child 5 and holds for a second, so a long press can start the
        // drag before the move.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(5));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Builds the expected order by moving item 5 to index 2, which shifts items 2 to 4 right
        // by one: A B C D E F becomes A B F C D E. This relies on child index and adapter position
        // being equal, which holds while the grid shows its first item at the top.
        items.add(2, items.remove(5));
        assertEquals(items, ((ReorderableAdapter) grid.getAdapter()).getItems());
    }

    private static void touch(View grid, int action, View at) {
        // getLeft and getTop are relative to the grid, and dispatchTouchEvent on the grid expects
        // coordinates in that same space, so this is the child's centre as the grid sees it.
        float x = at.getLeft() + at.getWidth() / 2f;
        float y = at.getTop() + at.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Starts the activity the app last asked for, checking it is of the given class. */
    private static <T extends Activity> T start(Class<T> type) {
        // Each call takes one recorded start intent off Robolectric's list; if nothing was started
        // the intent is null and getComponent throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create through resume with the recorded intent, so the new activity sees
        // the extras the app put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
