/*
 * Drives the launcher's extra features end to end under Robolectric. Every test starts the home
 * screen through HomeTestSupport, triggers a feature by touch, key, click or broadcast, and then
 * checks the resulting view, dialog, started activity, notification or stored preference. Work
 * that finishes on other threads is awaited by bounded loops that sleep and idle the main looper,
 * so a feature that never completes fails on the assertion after the loop instead of hanging. The
 * helpers clickLive, clickDownload and anotherLauncherIsDefault hold the shared steps: picking an
 * entry on the shortcut menu's live page, confirming a recommended download, and registering a
 * competing home activity.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralterix.ilauncher.updateilauncher.constance.DialogMoreApp;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.EnableLockDialog;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ParticleManager;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ads.widget.WidgetViewPage;
import com.zenlanor.cma.ui.DefaultLauncherDialog;
import com.zenlanor.cma.welcomeActivity.Whatsnews;
import com.zenlanor.cma.particle.ParticleSystem;
import com.zenlanor.cma.particle.SurfaceSceneView;
import com.zenlanor.cma.recommend.RecommendDownloadActivity;
import com.zenlanor.elegant.theme.install.ThemeInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;

/**
 * The launcher's extras: live particle effects, the first-run intro, Double Tap Lock, the
 * default-launcher prompt, the feedback screen's promoted app, recommended-app downloads and the
 * right screen's banner.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Picks the snowing effect, restarts the home screen to see the choice kept, inspects the
     * scene behind the restored SurfaceSceneView, and then picks the "no" entry to stop the
     * effect.
     */
    @Test
    public void liveTabStartsTheChosenParticleEffectOverTheDesktopAndNoStopsIt() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        // In these tests the release of the Menu key is what makes R.id.shortcut_tab_live
        // available to click, and the idle lets its pages fill before clickLive searches them.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        launcher.findViewById(R.id.shortcut_tab_live).performClick();
        HomeTestSupport.idle();
        clickLive(launcher, R.string.live_snowing);
        assertTrue(ParticleManager.getInstance().isRunning());
        // The choice is kept: the next home start shows it again in its own window.
        controller.pause().stop().destroy();
        launcher = HomeTestSupport.startHome().get();
        assertTrue(ParticleManager.getInstance().isRunning());
        ParticleSystem snow = null;
        // Only the drag layer's direct children are scanned. If several SurfaceSceneViews were
        // attached the last one would win, and if none is found, snow stays null and the next
        // assertion throws a NullPointerException.
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof SurfaceSceneView) {
                snow = ((SurfaceSceneView) launcher.getDragLayer().getChildAt(i)).getScene();
            }
        }
        // particle/snow/config.xml: one emitter over the whole band, 40 particles, its sprite.
        assertEquals(1, snow.emitters.size());
        assertEquals(1f, snow.emitters.get(0).weightRange[1], 0f);
        assertEquals(40, snow.idleParticles.size());
        assertNotNull(snow.bitmaps[0]);
        // The live page is reached again the same way before the "no" entry is chosen.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        launcher.findViewById(R.id.shortcut_tab_live).performClick();
        HomeTestSupport.idle();
        clickLive(launcher, R.string.live_no);
        assertFalse(ParticleManager.getInstance().isRunning());
    }

    /**
     * Draws frames by calling SceneHelper.draw directly, so the test decides exactly how many
     * frames pass before and after a touch in the middle of the drag layer.
     */
    @Test
    public void snowflakesShowNothingUntilATouchBurstsFlakes() throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        launcher.findViewById(R.id.shortcut_tab_live).performClick();
        HomeTestSupport.idle();
        clickLive(launcher, R.string.live_snowflake);
        // 100 ms of looper time lets the chosen effect's view be attached and laid out before it
        // is looked up and sized for the canvas.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SurfaceSceneView view = HomeTestSupportAccess.find(launcher.getDragLayer(), SurfaceSceneView.class);
        // frames as the view's render thread draws them
        java.lang.reflect.Method frame = com.zenlanor.cma.particle.SceneHelper.class
                .getDeclaredMethod("draw", android.graphics.Canvas.class);
        // getDeclaredMethod can return a method that is not public, and setAccessible lets invoke
        // call it whatever its access.
        frame.setAccessible(true);
        // The bitmap behind the canvas is as large as the view, so the frames cover the same area
        // as on screen.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap
                .createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Five frames with no touch at all: the scene must still have no active particles.
        for (int i = 0; i < 5; i++) {
            frame.invoke(view.getHp(), canvas);
        }
        assertTrue(view.getScene().activeParticles.isEmpty());
        DragLayer layer = launcher.getDragLayer();
        // A single ACTION_DOWN at the centre of the drag layer is the touch that has to start the
        // burst.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                layer.getWidth() / 2, layer.getHeight() / 2, 0));
        for (int i = 0; i < 5; i++) {
            frame.invoke(view.getHp(), canvas);
        }
        assertFalse(view.getScene().activeParticles.isEmpty());
        // a touch bursts six flakes at once
        assertTrue(view.getScene().activeParticles.size() >= 6);
        // The matching ACTION_UP, 50 ms later, closes the gesture. The "no" entry is then clicked
        // without any assertion on it.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP,
                layer.getWidth() / 2, layer.getHeight() / 2, 0));
        clickLive(launcher, R.string.live_no);
    }

    /**
     * The first home start must launch the intro once and record version code 1. The second start
     * must launch anything but the intro. The intro's enter button then has to apply the theme's
     * wallpaper, set the UX approval flag and finish the intro.
     */
    @Test
    public void theFirstStartShowsTheIntroWhoseStartAppliesTheThemeWallpaperAndCloses() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HomeTestSupport.startHome().pause().stop().destroy();
        // getNextStartedActivity removes and returns the oldest recorded start, so the intro has
        // to be the first activity the home screen started.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Whatsnews.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, PreferencesManager.getInstance().getCurrentVersionCode());
        HomeTestSupport.startHome();
        // Drains every activity recorded by the second start. Any one of them naming Whatsnews
        // fails the test. Starts with no component are skipped by the null check.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
            assertFalse(next.getComponent() != null
                    && Whatsnews.class.getName().equals(next.getComponent().getClassName()));
        }
        // The intro is built from the exact intent the launcher sent, so it sees the same extras.
        Whatsnews intro = Robolectric.buildActivity(Whatsnews.class, shown).setup().get();
        intro.findViewById(R.id.btn_enter).performClick();
        SharedPreferences theme = app.getSharedPreferences("spf_theme", 0);
        // Up to 100 waits of 20 ms, about two seconds. The looper is not idled here, so the flag
        // is expected to be written from another thread. contains ends the loop as soon as the key
        // exists, whatever its value.
        for (int i = 0; i < 100 && !theme.contains("theme_wallpaper_applied"); i++) {
            Thread.sleep(20);
        }
        assertTrue(theme.getBoolean("theme_wallpaper_applied", false));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Half a second of looper time lets delayed main-thread work run before the approval flag
        // and the finishing state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(PreferencesManager.getInstance().isUxApproveAllow());
        assertTrue(intro.isFinishing());
    }

    /**
     * Two taps at one empty spot, and then the lock dialog's confirm button, must open the system
     * screen for adding a device admin and close the dialog.
     */
    @Test
    public void doubleTapOnAnEmptyDesktopSpotAsksForTheDeviceAdminRightToLock() {
        Launcher launcher = HomeTestSupport.startHome().get();
        DragLayer layer = launcher.getDragLayer();
        // The horizontal centre of the drag layer. Combined with the y below, this is meant to
        // miss every icon and widget.
        int x = layer.getWidth() / 2;
        // The first page's top row; the clock and weather widget lies below it.
        int y = launcher.getWorkspace().getTop() + 20;
        // Downs at 0 and 150 ms, each lifted 50 ms later. The second down therefore comes 100 ms
        // after the first up, well inside Android's standard double-tap timeout of 300 ms.
        for (long t : new long[] { 0, 150 }) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The instanceof check also fails when no dialog was shown, since getLatestDialog then
        // returns null.
        assertTrue(dialog instanceof EnableLockDialog && dialog.isShowing());
        dialog.findViewById(R.id.locker_confirm).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertFalse(dialog.isShowing());
    }

    /**
     * With another launcher preferred for HOME, the start shows the default-launcher prompt. Its
     * apply button opens the Home settings, and a later resume must not bring up a new prompt.
     */
    @Test
    public void whileAnotherLauncherIsDefaultThePromptOpensTheHomeSettingsOnce() {
        anotherLauncherIsDefault();
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DefaultLauncherDialog && dialog.isShowing());
        dialog.findViewById(R.id.apply_btn).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS,
                shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.pause().resume();
        // assertSame holds only if no other dialog was shown on resume, because a new prompt would
        // become the latest dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void defaultLauncherPromptCancelledWithBackStaysAway() {
        anotherLauncherIsDefault();
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back cancels the prompt. The idle lets the dismissal finish before isShowing is checked,
        // and the resume afterwards must not create a replacement.
        dialog.onBackPressed();
        HomeTestSupport.idle();
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Another launcher is installed and preferred for HOME. */
    private static void anotherLauncherIsDefault() {
        // A made-up package and activity that exist only in the shadow package manager.
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Three steps in order: the activity is registered, it is given a MAIN / HOME / DEFAULT
        // filter, and then it is made the preferred activity for that filter. Resolving HOME
        // afterwards yields the other launcher.
        pm.addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(other, home);
        RuntimeEnvironment.getApplication().getPackageManager()
                .addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);
    }

    /**
     * The feedback screen loads its promoted app from the stub server. Once the title appears, the
     * test checks the name and short description and checks that the install button opens the
     * store page of com.zenlanor.clean.
     */
    @Test
    public void feedbackPromotesAServedAppNotInstalledWhoseInstallOpensTheStore() throws Exception {
        HomeTestSupport.startHome();
        UserFeedBack feedback = Robolectric.buildActivity(UserFeedBack.class).setup().get();
        TextView name = (TextView) feedback.findViewById(R.id.txt_title_name_app);
        // Up to 200 rounds of 20 ms plus a main-looper idle, about four seconds. The loop stops at
        // the first non-empty title, so a wrong name fails the assertion rather than the wait.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // moreapp.json also lists this launcher, which the server leaves out for it.
        assertEquals("Phone Cleaner", name.getText().toString());
        assertEquals("Frees space and memory in one tap.",
                ((TextView) feedback.findViewById(R.id.txt_shortdes)).getText().toString());
        feedback.findViewById(R.id.btn_action_call).performClick();
        assertEquals("market://details?id=com.zenlanor.clean",
                shadowOf(feedback).getNextStartedActivity().getDataString());
    }

    /**
     * The feedback entry inside the control centre must show the same promoted app, but as a
     * DialogMoreApp dialog instead of a screen.
     */
    @Test
    public void feedbackInTheControlCentreOffersThePromotedAppNotInstalledInADialog()
            throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showControlCenter();
        // 600 ms of looper time lets the control centre finish opening before its feedback button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        launcher.findViewById(R.id.ios_feedback).performClick();
        // Polls up to 200 times, idling the looper each round, until the latest dialog is a
        // DialogMoreApp.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof DialogMoreApp); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof DialogMoreApp && offer.isShowing());
        assertEquals("Phone Cleaner", ((TextView) offer
                .findViewById(R.id.native_ad_social_context_exit_more_app)).getText().toString());
    }

    /**
     * Writes a folder holding two recommended-app shortcuts straight into the favorites provider.
     * The first shortcut must download into a temporary file with progress shown in the
     * notification and on the icon, end in a complete notification whose tap installs through a
     * content URI, and the second must end in a toast.
     */
    @Test
    public void aRecommendedAppInAFolderDownloadsIntoItsApkWithProgressAndAMissingOneToasts()
            throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("title", "Picks");
        row.put("itemType", 2);
        row.put("container", -100);
        row.put("screen", 1);
        row.put("cellX", 2);
        row.put("cellY", 1);
        // The provider returns the new row's URI, and its last path segment is the folder's id,
        // which becomes the container of both shortcuts.
        long folderId = Long.parseLong(app.getContentResolver()
                .insert(FavoritesContract.favoritesUri, row).getLastPathSegment());
        long[] ids = new long[2];
        String[] packages = { "com.example.chat", "com.example.gone" };
        // The same ContentValues is reused, so title, screen and cellY keep the folder's values.
        // Each round overwrites itemType, container, cellX and intent. For example, the second
        // shortcut sits at cellX 1 in the folder.
        for (int i = 0; i < 2; i++) {
            row.put("itemType", 1);
            row.put("container", folderId);
            row.put("cellX", i);
            // toUri(0) turns the intent, with its recommend_app and download_url extras, into the
            // string the intent column holds.
            row.put("intent", new Intent().setClassName(app, RecommendDownloadActivity.class.getName())
                    .putExtra("recommend_app", packages[i]).putExtra("download_url",
                            "http://apps.homescreen.example/apk/" + packages[i] + ".apk").toUri(0));
            ids[i] = Long.parseLong(app.getContentResolver()
                    .insert(FavoritesContract.favoritesUri, row).getLastPathSegment());
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        BubbleTextView chat = (BubbleTextView) launcher.getWorkspace().findViewByItemId(ids[0]);
        // The MD5 of the download URL is the download key. It names the temporary file key.apk,
        // and key.hashCode() is the notification id, as DownLoadNotify.show uses it.
        String key = com.common.util.codec.Md5Util.md5("http://apps.homescreen.example/apk/com.example.chat.apk");
        // Mirrors ApkProvider.openFile: the folder named "download" under the external files dir
        // when the SD card is available, otherwise under the cache dir.
        File dir = new File(LauncherUtils.isSdcardAvailable() ? app.getExternalFilesDir(null)
                : app.getCacheDir(), "download");
        clickDownload(launcher, chat);
        // Up to 750 waits of 20 ms, fifteen seconds, for the temporary key.apk to appear, and then
        // 100 ms more for the first part to arrive.
        for (int i = 0; i < 750 && !new File(dir, key + ".apk").exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        // The first of the 3 parts of the 24 kB package: a third in the notification and the icon.
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        int progress = 0;
        // runOneTask advances the main looper one task at a time, so the first progress update is
        // read before later ones overwrite it. The loop ends at the first non-zero EXTRA_PROGRESS
        // or after 300 rounds.
        for (int i = 0; i < 300 && progress == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
            progress = shadowOf(notifications).getNotification(key.hashCode()).extras
                    .getInt(android.app.Notification.EXTRA_PROGRESS);
        }
        // After one of three parts, 1 * 100 / 3 in integer arithmetic gives 33.
        assertEquals(33, progress);
        // increasing has to be set while the download runs and cleared once the idle has let it
        // finish.
        assertTrue(chat.increasing);
        HomeTestSupport.idle();
        // The finished file carries the package name, not the key.
        assertTrue(new File(dir, "com.example.chat.apk").length() > 24000);
        assertFalse(chat.increasing);
        // The same notification id now carries the complete text instead of the progress bar.
        android.app.Notification done = shadowOf(notifications).getNotification(key.hashCode());
        assertEquals(app.getString(R.string.download_complete),
                done.extras.getString(android.app.Notification.EXTRA_TEXT));
        // A tap hands the installer the package through a content URI it may read (Android 7+).
        done.contentIntent.send();
        // Sending the content intent records the installer start, whose data, scheme and grant
        // flag are checked next.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver goes through ApkProvider.openFile, which serves
        // only files lying directly in a download folder. The byte count must equal the file's
        // length.
        try (java.io.InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            assertEquals(new File(dir, "com.example.chat.apk").length(), apk.readAllBytes().length);
        }
        // The server has no package for the other app.
        clickDownload(launcher, launcher.getWorkspace().findViewByItemId(ids[1]));
        // Up to 250 rounds of 20 ms with a looper idle, until any toast has been shown.
        for (int i = 0; i < 250 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.txt_download_recommend_insufficient),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Taps the folder's recommended app and Download in the dialog of the screen it opens. */
    private static void clickDownload(Launcher launcher, android.view.View icon) {
        // The icon's click starts RecommendDownloadActivity. That activity is built from the
        // intent the launcher recorded, and the positive button of the dialog it shows is clicked.
        icon.performClick();
        Robolectric.buildActivity(RecommendDownloadActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Once the served switch arrives, the banner pager must hold 300 items and 5 child pages. A
     * downward drag must then move back one item, and 5 seconds of looper time must move back one
     * more.
     */
    @Test
    public void rightScreenBannerStacksItsPagesPerTheSwitchFlipsDownAndScrollsOnItsOwn()
            throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        WidgetViewPage pager = (WidgetViewPage) launcher.findViewById(R.id.banner_ads_viewpager);
        // The served switch ulauncher_rightscreen_banners makes the one page a stack of five.
        for (int i = 0; i < 100 && pager.getAdapter().getCount() != 300; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(300, pager.getAdapter().getCount());
        assertEquals(5, pager.getChildCount());
        int shown = pager.getCurrentItem();
        // A downward drag flips the top page away; the one behind it comes up.
        float x = pager.getWidth() / 2f;
        float bottom = pager.getHeight() - 2f;
        // A drag from y 2 to two pixels above the bottom, through the middle, over 800 ms. The
        // current item has to drop by exactly one.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2f, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, bottom / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_MOVE, x, bottom, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, x, bottom, 0));
        assertEquals(shown - 1, pager.getCurrentItem());
        // Auto scroll: every 5 s the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown - 2, pager.getCurrentItem());
    }

    /**
     * An active-theme broadcast for a live theme must start the particle effect from the given
     * config, store its path and show the rate dialog. A broadcast for a static theme must record
     * the package as installed and store it as theme_name.
     */
    @Test
    public void theActiveThemeBroadcastStartsALiveThemesParticleWallpaperAndInstallsAStaticOne()
            throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        File dir = new File(launcher.getFilesDir(), "live");
        // Files.copy without REPLACE_EXISTING throws if a target file already exists, so the live
        // folder must not yet hold these names.
        dir.mkdirs();
        for (String name : new String[] {"config.xml", "snow.png"}) {
            java.nio.file.Files.copy(launcher.getAssets().open("particle/snow/" + name),
                    new File(dir, name).toPath());
        }
        String config = new File(dir, "config.xml").getPath();
        launcher.sendBroadcast(new Intent("cyou.cma.clauncher.theme.apply.active")
                .putExtra("package", "com.theme.launcher.android.snow").putExtra("filename", config)
                .putExtra("livewallpaper", true));
        // Up to 100 rounds of 20 ms with a full idle, until the particle manager reports running.
        for (int i = 0; i < 100 && !ParticleManager.getInstance().isRunning(); i++) {
            Thread.sleep(20);
            HomeTestSupport.idle();
        }
        assertTrue(ParticleManager.getInstance().isRunning());
        assertEquals(config, PreferencesManager.getInstance().getLiveWallpaperPath());
        assertTrue(launcher.rateThemeDialog.isShowing()); // offered once a theme is applied
        // A static theme package is recorded as installed, and applied by its name.
        String green = "com.theme.launcher.android.green";
        launcher.sendBroadcast(new Intent("cyou.cma.clauncher.theme.apply.active")
                .putExtra("package", green).putExtra("filename", "green").putExtra("livewallpaper", false));
        // findInstalled is polled until it stops returning null for the green package.
        for (int i = 0; i < 100 && ThemeInstaller.findInstalled(launcher, green) == null; i++) {
            Thread.sleep(20);
            HomeTestSupport.idle();
        }
        assertEquals(green, ThemeInstaller.findInstalled(launcher, green));
        // The stored theme_name is the package name, although the broadcast's filename extra was
        // "green".
        assertEquals(green, launcher.getSharedPreferences("spf_theme", 0).getString("theme_name", null));
    }

    /**
     * Html.fromHtml strips any markup in the label resource so it compares equal to the views'
     * plain text. Every page of the shortcut menu pager is searched and every match is clicked. If
     * no label matches, nothing happens, and a child that is not a TextView throws
     * ClassCastException.
     */
    private static void clickLive(Launcher launcher, int labelId) {
        String label = android.text.Html.fromHtml(launcher.getString(labelId)).toString();
        ViewGroup pager = (ViewGroup) launcher.findViewById(R.id.shortcutmenu_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                TextView view = (TextView) page.getChildAt(j);
                if (label.equals(view.getText().toString())) {
                    view.performClick();
                }
            }
        }
    }
}
