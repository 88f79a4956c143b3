/*
 * Checks that the wheel widget on the second home page changes the system wallpaper. In local mode
 * the next picture comes from files recorded in the launcher's content provider. In remote mode
 * the tap downloads a picture, after a notice dialog shown only once. shuffle taps the windmill,
 * then advances the main looper in 100 ms steps, up to 100 times, until pixel (1,1) of the system
 * wallpaper has the expected colour. wheel and find reach the widget by walking the workspace view
 * tree depth-first.
 */
package com.zenlanor.cma.wheelwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.diskcache.PicWheelState;
import com.zenlanor.elegant.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The wallpaper shuffle (windmill) the default layout puts on the second home page: local mode
 * steps through the downloaded wallpapers, remote mode asks the wallpaper server
 * (stubs/com/zenlanor/stubserver/StoreTables) for the picture after the last one.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class WheelWidgetTest {

    @Test
    public void localModeAppliesTheNextDownloadedWallpaper() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        // Writes to the default preferences file with commit, which is synchronous, so local mode
        // is set before the first tap.
        launcher.getSharedPreferences(launcher.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).edit().putBoolean("shuffle_local_mode", true).commit();
        // Copies two pictures into the app's files directory and records each one as a row with
        // state 2 under the launcher URI built with 564.
        for (String name : new String[] { "w1", "w2" }) {
            File file = new File(launcher.getFilesDir(), name + ".png");
            Files.copy(new File("stubs/server-data/store/" + name + ".png").toPath(), file.toPath());
            ContentValues row = new ContentValues();
            row.put("only_id", name);
            row.put("url", "http://pictures.example/" + name);
            row.put("localPath", file.getPath());
            row.put("state", 2);
            launcher.getContentResolver().insert(
                    AppDataManager.getInstance().getLauncherUri(launcher, true, 564), row);
        }
        // The static index is reset so that the first tap starts from a known picture, whatever
        // earlier tests did.
        PicWheelState.localPicIndex = 0;
        View wheel = wheel(launcher);
        // Two taps with two different expected colours show that the widget steps through the
        // pictures in turn.
        shuffle(wheel, 0xff3366cc);
        shuffle(wheel, 0xffcc6633);
    }

    @Test
    public void remoteModeDownloadsTheServersNextPictureAfterAOneTimeNotice() {
        Launcher launcher = HomeTestSupportAccess.startHome();
        View wheel = wheel(launcher);
        wheel.performClick();
        // Ticks the dialog check box and then confirms. ShadowDialog.reset clears the latest
        // dialog, so the null check below means no dialog opened afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ShadowDialog.reset();
        // The tap already happened above, so a null view means shuffle only waits for the
        // wallpaper.
        shuffle(null, 0xffcccc33); // newest first: picture 104
        assertEquals("104", launcher.getSharedPreferences("picWheel", Context.MODE_PRIVATE)
                .getString("lastPicId", null));
        // The second tap goes to the picture after 104, which is 103.
        shuffle(wheel, 0xff33cc66); // no notice the second time
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("103", launcher.getSharedPreferences("picWheel", Context.MODE_PRIVATE)
                .getString("lastPicId", null));
    }

    /** Taps the windmill (when given) and waits for the wallpaper to take the colour. */
    private static void shuffle(View wheel, int color) {
        if (wheel != null) {
            wheel.performClick();
        }
        WallpaperManager manager = WallpaperManager.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication());
        BooleanSupplier set = () -> {
            Bitmap b = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            return b != null && b.getPixel(1, 1) == color;
        };
        // Each round advances looper time by 100 ms and sleeps 50 ms of real time for background
        // threads, up to 100 rounds.
        for (int i = 0; i < 100 && !set.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(set.getAsBoolean());
    }

    /** The windmill of the wheel widget on the second home page. */
    private static View wheel(Launcher launcher) {
        // Child index 1 is the second home page.
        View layout = find((ViewGroup) launcher.getWorkspace().getChildAt(1));
        assertTrue(layout != null);
        return layout.findViewById(R.id.wheelCoverView);
    }

    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WheelWidgetLayout) {
                return child;
            }
            // Searches depth-first and returns the first WheelWidgetLayout found.
            View found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
