/*
 * Stages a home screen under Robolectric and records it as an image. It registers five launchable
 * apps, starts the Launcher activity with a HOME intent, prints the item titles of every desktop
 * page and of the dock, then paints the window into a bitmap and writes it as a PNG.
 * HomeTestSupport does the app registration, the main-looper draining and the title listing. The
 * steps run in a fixed order: apps are installed before the activity is set up, and the looper is
 * drained before the workspace is read.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=StartHome): plays the device, which has a few apps
 * installed, starts the application and its Launcher as HOME, prints what the desktop and the dock
 * show and saves the screen as target/home.png.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome {
    @Test
    public void start() throws Exception {
        // Fixes the reported manufacturer, so any code that branches on Build.MANUFACTURER sees
        // the same value on every run.
        ShadowBuild.setManufacturer("unknown");
        HomeTestSupport.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        HomeTestSupport.installApp("com.android.mms", "com.android.mms.ui.ConversationList", "Messages");
        HomeTestSupport.installApp("com.android.camera2", "com.android.camera.CameraLauncher", "Camera");
        HomeTestSupport.installApp("com.android.settings", "com.android.settings.Settings", "Settings");
        HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes", "Notes");
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its window holds a view tree by the time it returns.
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Runs the work the launcher posted during setup before its pages are read.
        HomeTestSupport.idle();
        // Prints one line per workspace child; each child is cast to CellLayout, so a child of any
        // other type throws ClassCastException.
        for (int page = 0; page < launcher.getWorkspace().getChildCount(); page++) {
            System.out.println("Desktop page " + (page + 1) + ": "
                    + HomeTestSupport.titles((CellLayout) launcher.getWorkspace().getChildAt(page)));
        }
        System.out.println("Dock: " + HomeTestSupport.titles(launcher.getHotseat().getLayout()));
        // The bitmap takes the decor view's laid-out size, which follows the screen set by the
        // Config qualifiers.
        View root = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(0xff2e4a62); // the device's wallpaper, which the launcher's window shows through
        // NATIVE graphics mode makes this draw real pixels; the fill above must come first, or
        // transparent parts of the window would be saved as transparent.
        root.draw(canvas);
        // try-with-resources closes the stream even if compress throws; FileOutputStream does not
        // create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/home.png");
    }
}
