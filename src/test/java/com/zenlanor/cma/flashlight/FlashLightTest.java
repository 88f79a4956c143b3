/*
 * Tests take the flashlight service's toggle down two paths, chosen by whether the package manager
 * reports a camera flash. With a flash, the service starts the torch activity, which sets the
 * camera to torch mode once its preview surface exists and sends the status broadcasts. Without
 * one, the control centre button leads to the white-screen activity, which keeps the screen on.
 * The services are started by hand through Robolectric. Activity starts are polled with short
 * sleeps because they can arrive after startCommand returns.
 */
package com.zenlanor.cma.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.Launcher;

import com.zenlanor.cma.clauncher.HomeTestSupportAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The flashlight: the service's toggle lights the camera's torch and tells the dock icon, tiles
 * and panel.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

    @Test
    public void toggleTurnsTheTorchOnThroughTheCameraAndBroadcastsIt() throws Exception {
        // The mode is a static field that outlives a single test, so each test resets it to
        // UNKNOWN before the toggle reads it.
        FlashLightService.mode = FlashLightMode.UNKNOWN;
        HomeTestSupportAccess.startHome();
        Application app = RuntimeEnvironment.getApplication();
        // The flash feature is reported present only in this test; the other test leaves it unset
        // and gets the white-screen activity instead.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent toggle = new Intent(app, FlashLightService.class)
                .setAction(FlashLightActions.actionLayerToService);
        // The toggle intent is run through a service Robolectric builds, created and given one
        // start command with start id 1.
        Robolectric.buildService(FlashLightService.class, toggle).create().startCommand(0, 1);
        Intent torch = null;
        // Up to 50 polls of 20 ms, about one second in all, for the torch activity; if none comes,
        // torch stays null and the next line fails.
        for (int i = 0; i < 50 && torch == null; i++) {
            Thread.sleep(20);
            torch = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(FlashLightTorchActivity.class.getName(), torch.getComponent().getClassName());

        FlashLightTorchActivity activity = Robolectric.buildActivity(FlashLightTorchActivity.class,
                torch).setup().get();
        // The shadow camera parameters must list torch among the supported flash modes before the
        // surface callbacks run, or torch mode cannot be chosen.
        shadowOf(activity.cameraParams).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_OFF);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                (ShadowSurfaceView.FakeSurfaceHolder) activity.previewView.getHolder();
        // The fake holder does not create a surface on its own, so its callbacks are called by
        // hand; iterating a copy keeps the loop valid if a callback changes the list.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.cameraParams.getFlashMode());
        List<String> actions = new ArrayList<String>();
        // Every broadcast action sent so far is collected, and the list becomes the failure
        // message if statusOn is missing.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.toString(), actions.contains(FlashLightActions.statusOn));
        // The on state goes out under two actions: FlashLightActions.statusOn and this literal
        // receiver action.
        assertTrue(actions.contains("com.zenlanor.cma.flash.statusReceiver.on"));
    }

    @Test
    public void withoutAFlashTheControlCentreButtonOpensTheWhiteScreenLight() throws Exception {
        FlashLightService.mode = FlashLightMode.UNKNOWN;
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = HomeTestSupportAccess.startHome();
        launcher.showControlCenter();
        // The click on the control centre's flashlight button has to start the service with the
        // toggle action; nextStartedService passes over the launcher's other service starts.
        launcher.findViewById(R.id.ios_flashlight_rl).performClick();
        Intent toggle = nextStartedService(app, FlashLightActions.actionLayerToService);
        Robolectric.buildService(FlashLightService.class, toggle).create().startCommand(0, 1);
        Intent light = null;
        for (int i = 0; i < 50 && light == null; i++) {
            Thread.sleep(20);
            light = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(FlashLightBackLightActivity.class.getName(), light.getComponent().getClassName());
        FlashLightBackLightActivity screen = Robolectric.buildActivity(FlashLightBackLightActivity.class,
                light).setup().get();
        // The white-screen activity must hold FLAG_KEEP_SCREEN_ON in its window attributes.
        assertTrue((screen.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // After the light is opened, a service start with statusOn has to follow.
        nextStartedService(app, FlashLightActions.statusOn);
    }

    /** The next service start with the action; other starts before it are passed over. */
    private static Intent nextStartedService(Application app, String action) {
        // Each pass consumes one recorded start, so skipped starts are gone for later calls. When
        // the starts run out, intent is null and the assertion fails, comparing the wanted action
        // against null.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        assertEquals(action, intent == null ? null : intent.getAction());
        return intent;
    }
}
