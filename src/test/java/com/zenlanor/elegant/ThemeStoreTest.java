/*
 * Robolectric tests that drive the theme and wallpaper store from the home screen through to its
 * results: downloads, applied icons and wallpaper, search history, region lists, pushed
 * notifications and deletions. Robolectric starts no activity on its own, so each step reads the
 * Intent the last screen started and builds the next activity from it. The server's answers arrive
 * on other threads, so every check on served data goes through waitFor, which also runs the main
 * looper. The helpers share state through fields: openFromControlCentre sets launcher, and
 * browseFirstPick sets wallpapers and latest, which downloadFirstPickAndListLocally then reads, so
 * it must run after browseFirstPick.
 */
package com.zenlanor.elegant;

import static com.zenlanor.cma.clauncher.HomeTestSupportAccess.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.diytheme.DiyThemeLayer;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.MyThemes;
import com.zenlanor.elegant.theme.OnlineThemeActivity;
import com.zenlanor.elegant.theme.fragment.ThemeSearchFragment;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.CountryAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeCategoryTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectListFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperNativeAdapter;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;
import com.zenlanor.elegant.widget.CountryListRowLayout;
import com.zenlanor.elegant.widget.DownLoadItemBottom;
import com.zenlanor.elegant.widget.DownloadStatus;
import com.zenlanor.elegant.widget.ThemeGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The theme and wallpaper centre opened from the launcher's control centre, with the store
 * answered by the replacement server (stubs/com/zenlanor/stubserver/StoreTables).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * The home activity from the last startHome call; the icon and label checks read this
     * instance, so it must be the one the theme was applied to.
     */
    private Launcher launcher;
    /**
     * Set by browseFirstPick and the category test; downloadFirstPickAndListLocally clicks this
     * activity's download badge and reads the Intent it started, so it stays null until one of
     * those runs.
     */
    private WallPaperMainActivity wallpapers;
    /**
     * The picks fragment at pager position 0, set only by browseFirstPick; its adapter items are
     * the four served wallpapers in the order the screen lists them.
     */
    private WallpaperPicksTabFragment latest;

    /**
     * The store's request queues and image loader outlive a test (a singleton); an image answer
     * whose delivery the test's end dropped would hold later loads of the loader back.
     */
    @Test
    public void wallpaperButtonPicksAreDownloadedListedLocallyAndSet() throws Exception {
        final WallPaperBrowseActivity browser = browseFirstPick();
        assertEquals(2, latest.adapter.getCount()); // rows of three; the last holds one
        // Index 3 is the last of the four served items, so with the newest first it is the oldest
        // pick.
        assertEquals("Blue Lake", latest.adapter.getItems().get(3).title); // newest first
        // The first press downloads; the wallpaper can only be set once the bottom bar reaches
        // INSTALLED, which this helper waits for.
        downloadFirstPickAndListLocally(browser);
        // The same button, pressed once the pick is installed, sets it as the wallpaper instead of
        // downloading it again.
        browser.findViewById(R.id.tv_item_download_bottom).performClick();
        final ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(browser));
        // Setting the wallpaper does not finish within the click, so the system bitmap is polled
        // until it exists.
        waitFor(() -> wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Compared exactly, unlike the theme test's wallpaper check below, which allows each
        // channel a small drift.
        assertEquals(0xffcccc33, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
    }

    /**
     * A failed download must return the bottom bar to NOT_DOWNLOADED, and it must stay there after
     * the browser's pages are rebound.
     */
    @Test
    public void thePicksBannerShowsPicksAndAFailedDownloadIsNotLeftDownloading() throws Exception {
        WallPaperBrowseActivity browser = browseFirstPick();
        ListView picks = (ListView) latest.getView().findViewById(R.id.theme_list_view);
        // Row 0 of the picks list is the banner row; a fresh view is inflated for it to reach the
        // banner pager.
        final ViewPager banner = (ViewPager) picks.getAdapter().getView(0, null, picks)
                .findViewById(R.id.wallpaper_banner_pager);
        assertEquals(3, banner.getAdapter().getCount()); // the first three picks
        // The banner's pages load their images from the server, so the test waits until the first
        // page holds a decoded bitmap.
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0))
                .getDrawable() instanceof BitmapDrawable);
        // A positive height shows that the banner row was laid out with room for the images.
        assertTrue(banner.getHeight() > 0);
        final DownLoadItemBottom bottom = (DownLoadItemBottom) browser
                .findViewById(R.id.rl_bottom_details);
        // An empty directory used as the server's data root, so the picture request finds nothing
        // and fails.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-store");
        empty.mkdirs();
        // The old value is kept so that the finally block can restore it; otherwise every later
        // test in the same JVM would be served from the empty directory.
        String served = System.getProperty("clauncher.server.data");
        System.setProperty("clauncher.server.data", empty.getPath()); // the picture is gone
        try {
            browser.findViewById(R.id.tv_item_download_bottom).performClick();
            // DOWNLOADING is set within the click, before any answer arrives, so it can be
            // asserted without waiting.
            assertEquals(DownloadStatus.DOWNLOADING, bottom.getStatus());
            waitFor(() -> bottom.getStatus() == DownloadStatus.NOT_DOWNLOADED);
        } finally {
            if (served == null) {
                // clearProperty is needed when the property was unset, because setProperty rejects
                // a null value.
                System.clearProperty("clauncher.server.data");
            } else {
                System.setProperty("clauncher.server.data", served);
            }
        }
        ViewPager pages = (ViewPager) browser.findViewById(R.id.viewflipper);
        pages.setCurrentItem(1);
        // Paging away and back rebinds the bottom bar, which must not bring back a stale
        // DOWNLOADING state.
        pages.setCurrentItem(0); // paged back
        assertEquals(DownloadStatus.NOT_DOWNLOADED, bottom.getStatus());
    }

    /**
     * A downloaded pick appears among the local wallpapers; tapping it starts the system chooser,
     * and deleting it in edit mode removes it from the list and from the table.
     */
    @Test
    public void localWallpapersOpenTheSystemChooserAndADownloadedOneIsDeletedInEditMode()
            throws Exception {
        WallPaperBrowseActivity browser = browseFirstPick();
        // Kept before the download so that the local list and the adapter can be checked for this
        // same unit afterwards.
        WallPaperUnit first = latest.adapter.getItems().get(0);
        WallPaperNativeActivity local = downloadFirstPickAndListLocally(browser);
        ListView grid = (ListView) local.findViewById(R.id.wallpaper_native_gridview);
        WallPaperNativeAdapter downloaded = (WallPaperNativeAdapter) grid.getAdapter();
        // A fresh view from getView is bound to item 0, the downloaded pick.
        downloaded.getView(0, null, grid).findViewById(R.id.native_gallery).performClick();
        // The started Intent is a chooser; the wallpaper action is on the Intent it carries in
        // EXTRA_INTENT.
        assertEquals("android.intent.action.SET_WALLPAPER", ((Intent) shadowOf(local)
                .getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The long-click handler is called directly, which avoids having to time a real long
        // press.
        local.onLongClick(grid); // edit mode
        // A new view is taken after the mode change so that it is bound in edit mode, where the
        // corner button deletes the item.
        downloaded.getView(0, null, grid).findViewById(R.id.center_cornor).performClick();
        assertTrue(!downloaded.getItems().contains(first));
        // An empty table shows the delete reached the stored rows as well as the adapter.
        assertTrue(ThemeDao.queryWallpapers(local).isEmpty());
    }

    /**
     * The categories tab lists the served categories, and a tap opens a details screen listing
     * that category's pictures.
     */
    @Test
    public void wallpaperCategoriesAreServedAndATapListsThatCategorysPictures() throws Exception {
        openFromControlCentre(R.id.ios_wallpaper, 1);
        // The main wallpaper activity is built by the test because the control centre's TabHost
        // does not start its contents under Robolectric.
        wallpapers = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
        ((ViewPager) wallpapers.findViewById(R.id.theme_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        final ThemeBaseFragment<?> categories = (ThemeBaseFragment<?>) wallpapers
                .getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":2");
        waitFor(() -> categories.adapter.getItems().size() == 2); // Nature and City
        // Row 0 holds two categories side by side; tapping its right image starts the list for
        // "city".
        categories.adapter.getView(0, null, null).findViewById(R.id.right_image).performClick();
        Intent city = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals("city", city.getStringExtra("CategoryChildName"));
        // The list screen is built from the started Intent, so it receives the category name the
        // tap put into it.
        final WallpaperPicksTabFragment list = (WallpaperPicksTabFragment) Robolectric
                .buildActivity(ThemeDetailsActivity.class, city).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.theme_details_container);
        waitFor(() -> list.adapter.getItems().size() == 1);
        assertEquals("Yellow Town", list.adapter.getItems().get(0).title);
    }

    /**
     * Downloading a theme adds it to My Themes, and applying it changes a home icon, the label
     * colour, the dock's dial icon and the system wallpaper.
     */
    @Test
    public void themeButtonListDownloadsAThemeListedLocallyWhoseApplyChangesIconsAndWallpaper()
            throws Exception {
        // An installed app gives the home screen an icon that the theme can replace.
        HomeTestSupportAccess.installApp("com.example.camera", "com.example.Main", "Camera");
        ShadowBuild.setManufacturer("unknown"); // whose "dial" is this Phone, in the dock
        HomeTestSupportAccess.installApp("com.android.dialer",
                "com.android.dialer.DialtactsActivity", "Phone");
        View download = downloadBlueTheme();
        final ThemeInfoModel blue = (ThemeInfoModel) download.getTag();
        // My Themes is built fresh after the download, so its grid reads the stored themes.
        GridView mine = (GridView) Robolectric.buildActivity(MyThemes.class).setup().get()
                .findViewById(R.id.my_themes_grid);
        assertEquals(3, mine.getAdapter().getCount()); // the store entry, the default theme, Blue
        Bitmap before = HomeTestSupportAccess.homeIcon(launcher, "com.example.camera");
        // The centre pixel must not already be magenta, or the wait below would pass without the
        // theme ever being applied.
        assertTrue(before.getPixel(before.getWidth() / 2, before.getHeight() / 2) != 0xffff00ff);
        // After the download the same button applies the theme instead of downloading it again.
        download.performClick();
        // Applying runs off the click, so the test polls until the camera icon's centre pixel
        // turns magenta.
        waitFor(() -> {
            Bitmap icon = HomeTestSupportAccess.homeIcon(launcher, "com.example.camera");
            return icon != null
                    && icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == 0xffff00ff;
        });
        // its info.prop sets the label colour
        assertEquals(0xff3366cc, HomeTestSupportAccess.homeLabelColor(launcher, "com.example.camera"));
        // its dock_icon/drawable/dial.png and wallpaper/drawable/wallpaper.png
        Bitmap dial = HomeTestSupportAccess.homeIcon(launcher, "com.android.dialer");
        assertEquals(0xff00cccc, dial.getPixel(dial.getWidth() / 2, dial.getHeight() / 2));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(launcher))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        int shown = wallpaper.getPixel(1, 1); // set through a JPEG: each channel within 4
        // The channels 0x22, 0x88 and 0xaa are each allowed an error below 4, and the hex string
        // is the failure message.
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(shown) - 0x22) < 4
                && Math.abs(Color.green(shown) - 0x88) < 4 && Math.abs(Color.blue(shown) - 0xaa) < 4);
    }

    /**
     * Deleting a downloaded theme in edit mode removes its file, its table row and its grid cell.
     */
    @Test
    public void aDownloadedThemeDeletedInEditModeLeavesFileTableAndGrid() throws Exception {
        ThemeInfoModel blue = (ThemeInfoModel) downloadBlueTheme().getTag();
        MyThemes mine = Robolectric.buildActivity(MyThemes.class).setup().get();
        GridView grid = (GridView) mine.findViewById(R.id.my_themes_grid);
        assertEquals(1, ThemeDao.queryThemes(mine, null, null).size());
        // Position 2 is Blue's cell, after the store entry at 0 and the default theme at 1; the
        // long click turns on edit mode.
        mine.onItemLongClick(grid, null, 2, 2); // edit mode
        // In edit mode a click on the cell deletes the theme rather than opening it.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertTrue(!new File(blue.filePath).exists());
        assertTrue(ThemeDao.queryThemes(mine, null, null).isEmpty());
        assertEquals(2, grid.getAdapter().getCount()); // the store entry and the default theme
    }

    /**
     * Firing the scheduled B-group alarm posts the most downloaded wallpaper and theme as
     * notifications, and their taps open the browse and detail screens.
     */
    @Test
    public void theGroupBAlarmNotifiesTheHottestServedWallpaperAndThemeAndTapsOpenThem()
            throws Exception {
        // Starting home schedules the alarms that are searched below.
        launcher = HomeTestSupportAccess.startHome();
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Only the alarm whose saved Intent has the key ACTION_B_GROUP is fired; it is sent
            // straight away instead of moving the alarm clock forward.
            if ("ACTION_B_GROUP".equals(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra("key"))) {
                alarm.operation.send();
            }
        }
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // The wallpaper notification uses id 3 and the theme notification id 4; each one is posted
        // only after its server answer arrives.
        waitFor(() -> notifications.getNotification(3) != null);
        Notification hot = notifications.getNotification(3);
        // The RemoteViews are inflated into a throwaway parent so that their title and image views
        // can be read.
        View shown = hot.contentView.apply(app, new FrameLayout(app));
        TextView title = (TextView) shown.findViewById(R.id.push_wallpaper_title);
        assertTrue(title.getText().toString().contains("Red Dunes")); // most downloaded
        assertTrue(((ImageView) shown.findViewById(R.id.push_wallpaper_image)).getDrawable()
                instanceof BitmapDrawable); // its served thumbnail
        // Sending the content intent and idling the looper records the activity it starts on the
        // application's shadow.
        hot.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(WallPaperBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browse screen receives the pushed wallpaper as the "single" extra; its URL ending in
        // w2.png shows that the hottest served picture was chosen.
        WallPaperUnit unit = browse.getParcelableExtra("single");
        assertTrue(unit.url.endsWith("/store/w2.png"));
        waitFor(() -> notifications.getNotification(4) != null);
        Notification theme = notifications.getNotification(4);
        shown = theme.contentView.apply(app, new FrameLayout(app));
        title = (TextView) shown.findViewById(R.id.push_wallpaper_title);
        assertTrue(title.getText().toString().contains("Red")); // the most downloaded theme
        theme.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePreviewDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        // The detail screen is set up and then destroyed, so that its destroy path runs before the
        // trending check.
        ActivityController<ThemePreviewDetailActivity> shownDetail = Robolectric.buildActivity(
                ThemePreviewDetailActivity.class, detail).setup();
        assertEquals("Red", ((TextView) shownDetail.get().findViewById(R.id.theme_name)).getText()
                .toString());
        shownDetail.destroy();
        // After the detail is gone, TrendingManager still holds "t2", the id of the pushed hot
        // theme.
        waitFor(() -> "t2".equals(TrendingManager.getInstance().getThemeId())); // hot theme kept
    }

    /**
     * An icon file in the theme folder is shown in the browser's icon preview.
     */
    @Test
    public void aThemeIconFileIsShownInTheBrowsersIconPreview() throws Exception {
        // The file name joins the package and activity of Settings under app_icon/drawable, and it
        // holds a single green pixel, so the preview can only show green if it read this file.
        File icon = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                ".cma_theme/app_icon/drawable/com_android_settings_com_android_settings_settings.png");
        icon.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(icon);
        Bitmap.createBitmap(new int[] {0xff00ff00}, 1, 1, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        WallPaperBrowseActivity browser = browseFirstPick();
        // The tap is delivered straight to the browser's gesture callback with a null event; here
        // it shows the icon preview.
        browser.onSingleTapUp(null);
        View preview = browser.findViewById(R.id.preview_icons);
        assertEquals(View.VISIBLE, preview.getVisibility());
        final ImageView settings = (ImageView) preview.findViewById(R.id.settings)
                .findViewById(R.id.icon);
        // The icon loads asynchronously, so the test waits for a bitmap whose first pixel is the
        // file's green.
        waitFor(() -> settings.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable)
                settings.getDrawable()).getBitmap().getPixel(0, 0) == 0xff00ff00);
    }

    /**
     * The DIY theme item of the home layout opens a page by URL.
     */
    @Test
    public void theDiyThemeItemOfTheHomeLayoutOpensTheDiyThemePage() {
        launcher = HomeTestSupportAccess.startHome();
        find(launcher.getWindow().getDecorView(), DiyThemeLayer.class).performClick();
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The regex needs a loopback host on any port, from=liteHome first, a non-empty model and
        // a numeric version.
        assertTrue(page.getDataString(), page.getDataString().matches(
                "http://127\\.0\\.0\\.1:\\d+/\\?from=liteHome.*&model=.+&version=\\d+"));
    }

    /**
     * Downloads the browsed first pick and opens the local wallpapers from the download badge,
     * once they list it.
     */
    private WallPaperNativeActivity downloadFirstPickAndListLocally(WallPaperBrowseActivity browser)
            throws Exception {
        // The unit is taken before the click so the local list can be checked for this same item.
        final WallPaperUnit first = latest.adapter.getItems().get(0);
        browser.findViewById(R.id.tv_item_download_bottom).performClick();
        final DownLoadItemBottom bottom = (DownLoadItemBottom) browser
                .findViewById(R.id.rl_bottom_details);
        // The download badge is pressed only after INSTALLED, so the local list has something to
        // show.
        waitFor(() -> bottom.getStatus() == DownloadStatus.INSTALLED);
        wallpapers.findViewById(R.id.iv_download).performClick();
        // The local wallpapers screen is built from the Intent that the badge started on the main
        // wallpaper activity.
        WallPaperNativeActivity local = Robolectric.buildActivity(WallPaperNativeActivity.class,
                shadowOf(wallpapers).getNextStartedActivity()).setup().get();
        final WallPaperNativeAdapter downloaded = (WallPaperNativeAdapter) ((ListView) local
                .findViewById(R.id.wallpaper_native_gridview)).getAdapter();
        // The local list loads asynchronously; the test waits until it contains the downloaded
        // unit.
        waitFor(() -> downloaded.getItems().contains(first));
        return local;
    }

    /** Opens the wallpaper tab from the control centre and its first pick's browse screen. */
    private WallPaperBrowseActivity browseFirstPick() throws Exception {
        openFromControlCentre(R.id.ios_wallpaper, 1);
        wallpapers = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
        latest = (WallpaperPicksTabFragment) wallpapers.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":0");
        // Four wallpapers are served, so four items means the first page has fully arrived.
        waitFor(() -> latest.adapter.getItems().size() == 4);
        WallPaperUnit first = latest.adapter.getItems().get(0);
        // Each cell in a row is tagged with its unit, so the view tagged with item 0 is the first
        // pick's image.
        latest.adapter.getView(0, null, null).findViewWithTag(first).performClick();
        return Robolectric.buildActivity(WallPaperBrowseActivity.class,
                shadowOf(wallpapers).getNextStartedActivity()).setup().get();
    }

    /**
     * Theme search shows the hot words, narrows the prompts as the user types, finds a theme by a
     * hot word and keeps only the ten newest history words.
     */
    @Test
    public void themeSearchShowsHotWordsFindsMatchingThemesPromptsAndKeepsTenHistoryWords()
            throws Exception {
        openFromControlCentre(R.id.ios_theme, 0);
        OnlineThemeActivity themes = Robolectric.buildActivity(OnlineThemeActivity.class)
                .setup().get();
        themes.findViewById(R.id.iv_search).performClick();
        ActivityController<ThemeSearchActivity> controller = Robolectric.buildActivity(
                ThemeSearchActivity.class, shadowOf(themes).getNextStartedActivity()).setup();
        ThemeSearchActivity search = controller.get();
        final ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.search_flow_layout);
        // The hot words are the names of the two served themes, so both must be laid out.
        waitFor(() -> hotWords.getChildCount() == 2); // the store's theme names
        final ListView prompts = (ListView) search.findViewById(R.id.search_prompt_lv);
        waitFor(() -> prompts.getAdapter().getCount() == 2);
        EditText edit = (EditText) search.findViewById(R.id.bar_search_edit_text);
        edit.setText("re");
        // Typing "re" narrows the two prompts to the one containing it.
        waitFor(() -> prompts.getAdapter().getCount() == 1); // "Red theme"
        TextView blue = (TextView) hotWords.getChildAt(0);
        // The hot words' order is not checked, so whichever child reads "Blue" is used.
        blue = "Blue".equals(blue.getText().toString()) ? blue : (TextView) hotWords.getChildAt(1);
        // Tapping a hot word searches for it and adds it to the history.
        blue.performClick();
        final ThemeSearchFragment results = (ThemeSearchFragment) search
                .getSupportFragmentManager().findFragmentById(R.id.search_content_layout);
        waitFor(() -> results.adapter.getItems().size() == 1);
        assertEquals("Blue", results.adapter.getItems().get(0).name);
        // Ten more searches follow the Blue search, making eleven words in all; the main clock
        // moves on 10 ms before each search so that posted work runs between them.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            edit.setText("word" + i);
            // Acting as if the keyboard's search key were pressed submits the word typed into the
            // field.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        ViewGroup history = (ViewGroup) search.findViewById(R.id.search_history_lv);
        assertEquals(10, history.getChildCount()); // "Blue", the oldest, is gone
        // The newest word is shown first.
        assertEquals("word10", ((TextView) history.getChildAt(0)
                .findViewById(R.id.word_item_text)).getText().toString());
        // Pausing the activity writes the history to its preferences, where ten entries must also
        // be left.
        controller.pause();
        assertEquals(10, search.getSharedPreferences("search_history", 0).getAll().size());
    }

    /** Opens the theme store, downloads its "Blue" theme and returns its download button. */
    private View downloadBlueTheme() throws Exception {
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) tab(openThemeTab(), 0);
        // Two themes are served, so two items means the list has arrived.
        waitFor(() -> latest.adapter.getItems().size() == 2);
        // The centre column of row 0 is tagged with Blue, although Red is item 0.
        View download = latest.adapter.getView(0, null, null)
                .findViewById(R.id.theme_list_column_center).findViewById(R.id.download_layout);
        final ThemeInfoModel blue = (ThemeInfoModel) download.getTag();
        assertEquals("Red", latest.adapter.getItems().get(0).name); // newest first
        assertEquals("Blue", blue.name);
        download.performClick();
        // State 2 is the value that the detail test also reads from the stored row once the bar
        // shows "Apply".
        waitFor(() -> blue.state == 2);
        // The downloaded file must exist at the path that the model now holds.
        assertTrue(new File(blue.filePath).isFile());
        return download;
    }

    /**
     * The collections tab lists the subjects, and a tap opens a screen listing that subject's
     * themes.
     */
    @Test
    public void collectionsTabListsSubjectsAndATapListsTheSubjectsThemes() throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        final ThemeSubjectListFragment subjects = (ThemeSubjectListFragment) tab(themes, 3);
        waitFor(() -> subjects.adapter.getItems().size() == 2);
        assertEquals("Blue and red", subjects.adapter.getItems().get(0).name); // heaviest first
        ((ListView) subjects.getView().findViewById(R.id.theme_list_view)).performItemClick(null, 1, 1);
        final ThemeTopTabFragment list = (ThemeTopTabFragment) Robolectric.buildActivity(
                ThemeSubjectDtailActivity.class, shadowOf(themes).getNextStartedActivity()).setup()
                .get().getSupportFragmentManager().findFragmentById(R.id.theme_details_container);
        waitFor(() -> list.adapter.getItems().size() == 2); // Red and Blue of s1
    }

    /**
     * The types tab shows each type's image from resources, and a tap lists the themes of that
     * type.
     */
    @Test
    public void typesTabShowsTypeImagesAndATapListsThatTypesThemes() throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        ((ViewPager) themes.findViewById(R.id.theme_pager)).setCurrentItem(2);
        final ThemeCategoryTabFragment types = (ThemeCategoryTabFragment) tab(themes, 2);
        waitFor(() -> types.adapter.getItems().size() == 3);
        View row = types.adapter.getView(0, null, null);
        ImageView nature = (ImageView) row.findViewById(R.id.category_icon_1);
        // The icon's shadow records the resource it was created from, which shows that the nature
        // image was used.
        assertEquals(R.drawable.theme_categary_nature, shadowOf(nature.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.category_layout_1).performClick();
        Intent intent = shadowOf(themes).getNextStartedActivity();
        // The tapped type is passed on by its id, "7".
        assertEquals("7", intent.getStringExtra("id"));
        final ThemeTopTabFragment list = (ThemeTopTabFragment) Robolectric.buildActivity(
                ThemeDetailsActivity.class, intent).setup().get().getSupportFragmentManager()
                .findFragmentById(R.id.theme_details_container);
        waitFor(() -> list.adapter.getItems().size() == 2); // Red and Blue are of type 7
    }

    /**
     * The region button lists regions with flags, and choosing one reloads the latest tab with
     * that region's themes.
     */
    @Test
    public void regionButtonListsRegionsWithFlagsAndTheChosenRegionsThemesFollow() throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) tab(themes, 0);
        waitFor(() -> latest.adapter.getItems().size() == 2);
        themes.findViewById(R.id.theme_region).performClick();
        // The region dialog opens only after its list is loaded, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView regions = (ListView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(R.id.country_list);
        CountryAdapter adapter = (CountryAdapter) regions.getAdapter();
        assertEquals("Japan", adapter.getCountry(2).name);
        final ImageView flag = ((CountryListRowLayout) adapter.getView(2, null, regions)).getIconView();
        // The flags load asynchronously, so the test waits for Japan's flag drawable.
        waitFor(() -> flag.getDrawable() != null);
        regions.performItemClick(null, 2, 2);
        // Choosing Japan adds Sakura to Red and Blue, three items in all; the region button then
        // shows the chosen name.
        waitFor(() -> latest.adapter.getItems().size() == 3); // Sakura is served in Japan only
        assertEquals("Japan", ((TextView) themes.findViewById(R.id.theme_region)).getText().toString());
    }

    /** Drawn text: the titles are measured as the screen draws them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRegionsThirtyTwoThemesAreAllShownUnderTabAndTitleBarsWhereEachTitleHasItsRoom()
            throws Exception {
        // On this 360dp screen the region button must not overlap the search icon.
        OnlineThemeActivity themes = openThemeTab();
        Rect region = bounds(themes.findViewById(R.id.theme_region));
        assertTrue(!Rect.intersects(region, bounds(themes.findViewById(R.id.iv_search))));
        // The indicator's first child holds one title view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) themes.findViewById(R.id.theme_tab_indicator))
                .getChildAt(0);
        // Tab 3 is selected first, then tab 0, so every title is measured both while it is
        // selected and while another tab is, and tab 0 is selected at the end for the list checks
        // below.
        for (int selected : new int[] {3, 0}) { // a selected title is drawn larger
            tabs.getChildAt(selected).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView title = (TextView) tabs.getChildAt(i);
                // drawn centred on the tab: it must fit there, off its neighbours
                assertTrue(title.getText() + " " + title.getWidth(), title.getPaint()
                        .measureText(title.getText().toString()) <= title.getWidth());
            }
        }
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) tab(themes, 0);
        waitFor(() -> latest.adapter.getItems().size() == 2);
        themes.findViewById(R.id.theme_region).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.country_list))
                .performItemClick(null, 3, 3); // Korea, which has 30 themes of its own
        waitFor(() -> latest.adapter.getItems().size() == 30);
        ListView list = (ListView) latest.getView().findViewById(R.id.theme_list_view);
        long start = SystemClock.uptimeMillis();
        // The drag starts at y 600; each move rises by 60 px every 20 ms, so after 100 moves it
        // reaches y -5400 at 2000 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 100; i++) { // dragged up to the list's end
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i,
                    MotionEvent.ACTION_MOVE, 100, 600 - 60 * i, 0));
        }
        // The last move holds y -5400 until 2500 ms, so the drag ends still and the release
        // carries no fling speed.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2500, MotionEvent.ACTION_MOVE,
                100, 600 - 6000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2500, MotionEvent.ACTION_UP,
                100, 600 - 6000, 0));
        // Reaching the end of the list loads the next page: Korea's 30 themes plus Red and Blue
        // make 32.
        waitFor(() -> latest.adapter.getItems().size() == 32); // then Red and Blue
        // With three themes per row, 32 items fill 11 rows, and the last row holds items 30 and
        // 31.
        assertEquals(11, latest.adapter.getCount());
        View last = latest.adapter.getView(10, null, list);
        assertEquals("Blue", ((TextView) last.findViewById(R.id.theme_list_column_center)
                .findViewById(R.id.theme_name)).getText().toString());
        // Blue sits in the centre column of the last row, which must be visible.
        assertEquals(View.VISIBLE, last.findViewById(R.id.theme_list_column_center).getVisibility());
    }

    /**
     * Window bounds built from getLocationInWindow plus the view's size; a view at (10, 20) that
     * is 50 by 30 gives Rect(10, 20, 60, 50).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * A theme card opens its detail with previews; downloading there changes the bar to "Apply",
     * applying changes it to "In use", and a pick for the same theme later shows it as downloaded.
     */
    @Test
    public void aThemeCardOpensItsDetailWithPreviewsWhereItIsDownloadedAndApplied()
            throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) tab(themes, 0);
        waitFor(() -> latest.adapter.getItems().size() == 2);
        // Row 0's centre card is Blue, the same card that downloadBlueTheme uses.
        latest.adapter.getView(0, null, null).findViewById(R.id.theme_list_column_center)
                .findViewById(R.id.theme_frame).performClick();
        ThemePreviewDetailActivity detail = Robolectric.buildActivity(
                ThemePreviewDetailActivity.class, shadowOf(themes).getNextStartedActivity())
                .setup().get();
        // The detail loads its data after setup, so the looper is idled before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue", ((TextView) detail.findViewById(R.id.theme_name)).getText());
        ThemeGallery previews = (ThemeGallery) detail.findViewById(R.id.theme_detail_previews);
        assertEquals(View.VISIBLE, previews.getVisibility());
        assertEquals(1, previews.getAdapter().getCount());
        detail.findViewById(R.id.theme_detail_download).performClick();
        final TextView bar = (TextView) detail.findViewById(R.id.apply_bar_text);
        waitFor(() -> "Apply".equals(bar.getText().toString()));
        // The downloaded theme is stored under the identifier "theme.blue" with state 2.
        assertEquals(2, ThemeDao.queryThemeByName(detail, "theme.blue").state);
        // Once Blue is downloaded, the same button applies it, and the bar changes within the
        // click.
        detail.findViewById(R.id.download_layout).performClick();
        assertEquals("In use", bar.getText().toString());
        ListView hottest = (ListView) tab(themes, 1).getView().findViewById(R.id.theme_list_view);
        // Row 0 of the hottest tab holds the picks, one child for each theme with a banner.
        final ViewGroup picks = (ViewGroup) hottest.getAdapter().getView(0, null, hottest);
        waitFor(() -> picks.getChildCount() == 2);
        picks.getChildAt(0).performClick(); // Blue as the server tells it: not downloaded
        final ThemePreviewDetailActivity again = Robolectric.buildActivity(
                ThemePreviewDetailActivity.class, shadowOf(themes).getNextStartedActivity())
                .setup().get();
        waitFor(() -> "Apply".equals(((TextView) again.findViewById(R.id.apply_bar_text))
                .getText().toString())); // the stored row tells it is downloaded
    }

    /**
     * The hottest tab shows the picks of the two themes with banners; tapping one opens its detail
     * with its title.
     */
    @Test
    public void theHottestTabShowsTheStorePicksAndAPickOpensItsDetail() throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        ListView hottest = (ListView) tab(themes, 1).getView().findViewById(R.id.theme_list_view);
        final ViewGroup picks = (ViewGroup) hottest.getAdapter().getView(0, null, hottest);
        waitFor(() -> picks.getChildCount() == 2); // Blue and Red have banners
        picks.getChildAt(1).performClick();
        Intent detail = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemePreviewDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        assertEquals("Red", detail.getStringExtra("title"));
    }

    /**
     * A removed package with a stored theme's identifier removes that theme's row.
     */
    @Test
    public void aRemovedThemePackageLeavesTheThemeTable() throws Exception {
        OnlineThemeActivity themes = openThemeTab();
        ThemeInfoModel installed = new ThemeInfoModel();
        installed.identifier = "com.theme.launcher.android.green";
        installed.themeId = "t9";
        ThemeDao.saveTheme(themes, installed);
        assertEquals(1, ThemeDao.queryThemes(themes, null, null).size());
        // The package name in the data URI equals the stored identifier; the row is removed after
        // the broadcast is handled, so the test polls for an empty table.
        themes.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                android.net.Uri.parse("package:com.theme.launcher.android.green")));
        waitFor(() -> ThemeDao.queryThemes(themes, null, null).isEmpty());
    }

    /** Opens the theme store's theme tab from the control centre. */
    private OnlineThemeActivity openThemeTab() {
        openFromControlCentre(R.id.ios_theme, 0);
        return Robolectric.buildActivity(OnlineThemeActivity.class).setup().get();
    }

    /**
     * The tag is the FragmentPagerAdapter page name: the pager's id, then the position.
     */
    private static Fragment tab(OnlineThemeActivity themes, int position) {
        return themes.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":" + position);
    }

    /**
     * Starts home and presses a control-centre button, which opens the centre on the given tab.
     * Robolectric's TabHost starts no tab contents, so the tests start the tab's screen.
     */
    private void openFromControlCentre(int button, int tab) {
        // The external storage state is set to mounted before home starts, for code that reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launcher = HomeTestSupportAccess.startHome();
        // The button is inside the control centre, so the centre is shown before the click.
        launcher.showControlCenter();
        launcher.findViewById(button).performClick();
        // The control centre starts the activity through the application, so it is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing currentTab extra fail the check.
        assertEquals(tab, intent.getIntExtra("currentTab", -1));
    }

    /**
     * Lets the server's answers arrive on the main thread until the condition holds; the main
     * clock moves on with the waits (Volley hands images over after a 100 ms delay).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds: each sleeps 50 ms so that background answers can arrive, then moves
        // the main clock on 50 ms and runs what is due, about 15 seconds in all.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more, so a timeout fails here instead of passing silently.
        assertTrue(condition.call());
    }
}
