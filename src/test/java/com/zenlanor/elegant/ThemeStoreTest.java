package com.zenlanor.elegant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.OnlineThemeActivity;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperNativeAdapter;
import com.zenlanor.elegant.widget.DownLoadItemBottom;
import com.zenlanor.elegant.widget.DownloadStatus;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The theme and wallpaper centre opened from the launcher's control centre, with the store
 * answered by the replacement server (stubs/com/zenlanor/stubserver/StoreTables).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private Launcher launcher;

    @Test
    public void wallpaperButtonShowsTheServedPicksNewestFirst() throws Exception {
        Intent intent = openFromControlCentre(R.id.ios_wallpaper);
        assertEquals(1, intent.getIntExtra("currentTab", 0));
        // Robolectric's TabHost starts no tab contents: the wallpaper tab's screen is started here
        WallPaperMainActivity wallpapers = Robolectric.buildActivity(WallPaperMainActivity.class)
                .setup().get();
        final WallpaperPicksTabFragment latest =
                (WallpaperPicksTabFragment) wallpapers.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":0");
        waitFor(() -> latest.adapter.getItems().size() == 4);
        List<WallPaperUnit> units = latest.adapter.getItems();
        assertEquals("Yellow Town", units.get(0).title);
        assertEquals("Blue Lake", units.get(3).title);
    }

    @Test
    public void pickedWallpaperIsDownloadedListedLocallyAndSet() throws Exception {
        openFromControlCentre(R.id.ios_wallpaper);
        WallPaperMainActivity wallpapers = Robolectric.buildActivity(WallPaperMainActivity.class)
                .setup().get();
        final WallpaperPicksTabFragment latest = (WallpaperPicksTabFragment) wallpapers
                .getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":0");
        waitFor(() -> latest.adapter.getItems().size() == 4);
        final WallPaperUnit first = latest.adapter.getItems().get(0);
        latest.adapter.getView(0, null, null).findViewWithTag(first).performClick();
        Intent browse = shadowOf(wallpapers).getNextStartedActivity();
        final WallPaperBrowseActivity browser = Robolectric.buildActivity(
                WallPaperBrowseActivity.class, browse).setup().get();
        browser.findViewById(R.id.tv_item_download_bottom).performClick();
        waitFor(() -> ((DownLoadItemBottom) browser.findViewById(R.id.rl_bottom_details)).getStatus() == DownloadStatus.INSTALLED);
        wallpapers.findViewById(R.id.iv_download).performClick();
        WallPaperNativeActivity local = Robolectric.buildActivity(WallPaperNativeActivity.class,
                shadowOf(wallpapers).getNextStartedActivity()).setup().get();
        final WallPaperNativeAdapter downloaded = (WallPaperNativeAdapter) ((ListView) local
                .findViewById(R.id.wallpaper_native_gridview)).getAdapter();
        waitFor(() -> downloaded.getItems().contains(first));
        browser.findViewById(R.id.tv_item_download_bottom).performClick();
        final ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(browser));
        waitFor(() -> wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(0xffcccc33, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
    }

    @Test
    public void themeButtonShowsTheServedLatestThemes() throws Exception {
        Intent intent = openFromControlCentre(R.id.ios_theme);
        assertEquals(0, intent.getIntExtra("currentTab", -1));
        OnlineThemeActivity themes = Robolectric.buildActivity(OnlineThemeActivity.class).setup().get();
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) themes.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":0");
        waitFor(() -> latest.adapter.getItems().size() == 2);
        assertEquals("Red", latest.adapter.getItems().get(0).name);
    }

    @Test
    public void downloadedThemeAppliedChangesTheAppsHomeIcon() throws Exception {
        HomeTestSupportAccess.installApp("com.example.camera", "com.example.Main", "Camera");
        openFromControlCentre(R.id.ios_theme);
        OnlineThemeActivity themes = Robolectric.buildActivity(OnlineThemeActivity.class).setup().get();
        final ThemeTopTabFragment latest = (ThemeTopTabFragment) themes.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theme_pager + ":0");
        waitFor(() -> latest.adapter.getItems().size() == 2);
        View download = latest.adapter.getView(0, null, null)
                .findViewById(R.id.theme_list_column_center).findViewById(R.id.download_layout);
        final ThemeInfoModel blue = (ThemeInfoModel) download.getTag();
        assertEquals("Blue", blue.name);
        download.performClick();
        waitFor(() -> blue.state == 2);
        assertTrue(new File(blue.filePath).isFile());
        Bitmap before = HomeTestSupportAccess.homeIcon(launcher, "com.example.camera");
        assertTrue(before.getPixel(before.getWidth() / 2, before.getHeight() / 2) != 0xffff00ff);
        download.performClick();
        waitFor(() -> {
            Bitmap icon = HomeTestSupportAccess.homeIcon(launcher, "com.example.camera");
            return icon != null && icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == 0xffff00ff;
        });
    }

    /** Starts home, presses a control-centre button; the intent it started. */
    private Intent openFromControlCentre(int button) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        launcher.findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the server's answers arrive on the main thread until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
