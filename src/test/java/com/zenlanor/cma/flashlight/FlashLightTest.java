package com.zenlanor.cma.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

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
        HomeTestSupportAccess.startHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent toggle = new Intent(app, FlashLightService.class)
                .setAction(FlashLightActions.actionLayerToService);
        Robolectric.buildService(FlashLightService.class, toggle).create().startCommand(0, 1);
        Intent torch = null;
        for (int i = 0; i < 50 && torch == null; i++) {
            Thread.sleep(20);
            torch = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(FlashLightTorchActivity.class.getName(), torch.getComponent().getClassName());

        FlashLightTorchActivity activity = Robolectric.buildActivity(FlashLightTorchActivity.class,
                torch).setup().get();
        shadowOf(activity.cameraParams).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_OFF);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                (ShadowSurfaceView.FakeSurfaceHolder) activity.previewView.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.cameraParams.getFlashMode());
        List<String> actions = new ArrayList<String>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.toString(), actions.contains(FlashLightActions.statusOn));
        assertTrue(actions.contains("com.zenlanor.cma.flash.statusReceiver.on"));
    }
}
