/*
 * Invisible, nearly zero-size activity that drives the camera flash through the legacy Camera API.
 * With the "on" extra it opens the camera and registers for the preview surface; surfaceCreated
 * then sets torch mode, starts the preview and finishes. Any other extra opens the camera,
 * switches the flash off, releases it and finishes. Because the Camera object and torchStarted are
 * static, the camera opened for "on" stays held after that instance finishes and is the one the
 * later "off" instance turns off.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.menu.switches.FlashSwitch;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.IOException;

public class FlashLightTorchActivity extends CmaActivity implements SurfaceHolder.Callback {
    private static String TAG = "FlashLightTorchActivity";
    SurfaceView previewView;
    Camera.Parameters cameraParams;
    /**
     * Static so it survives from the instance started for "on" to the one started for "off"; null
     * while no camera is held.
     */
    private static Camera camera;
    private SurfaceHolder previewHolder;
    /**
     * Set true once the preview has started with torch mode; surfaceCreated skips setup while it
     * is true, and the off path resets it.
     */
    private static boolean torchStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is shrunk to 1% of the display each way and made fully transparent; a 1080 by
        // 1920 display gives a 10 by 19 pixel window.
        layoutParams.height = (int) (display.getHeight() * 0.01);
        layoutParams.width = (int) (display.getWidth() * 0.01);
        layoutParams.alpha = 0.0f;
        layoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.mobo_flashlight_torch);

        previewView = (SurfaceView) findViewById(R.id.sfPreview);
        Intent intent = getIntent();
        String torchTag = intent.getStringExtra(FlashLightActions.extraTorchTag);
        // getStringExtra returns null when the extra is absent, and equals would then throw, so
        // every launch must set it, as FlashLightHandler does.
        if (torchTag.equals(FlashLightActions.valueOn)) {
            // 打开闪光灯
            openCamera();
        } else {
            // 关闭闪光灯，参数设置flashOff, preview置空，camera对象置空，发送广播信息
            openCamera();
            // Errors switching the flash off are ignored, so clearing and releasing the camera
            // still run.
            try {
                if (cameraParams != null) {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                }
            } catch (Exception e1) {
            }
            // Kept in its own try so a failure here does not skip stopping and releasing the
            // camera below.
            try {
                camera.setPreviewCallback(null);
            } catch (Exception e) {
            } catch (Error e) {
            }

            // statusOff is sent only if stopPreview and release both succeed; finish runs either
            // way.
            try {
                camera.stopPreview();
                camera.release();
                camera = null;
                torchStarted = false;
                sendStatus(FlashLightActions.statusOff);
            } catch (Exception e) {
            }
            finish();
        }
    }

    /**
     * Tries Camera.open only while no camera is held. A thrown exception fails at once; a null
     * result is retried, and after the sixth null the count reaches 6, above 5, so it gives up and
     * sends statusFail. On success it reads the parameters and registers this activity as the
     * surface callback so surfaceCreated can continue.
     */
    private void openCamera() {
        int count = 0;
        while (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                sendStatus(FlashLightActions.statusFail);
                finish();
                return;
            }
            if (++count > 5) {
                sendStatus(FlashLightActions.statusFail);
                finish();
                return;
            }
        }
        if (camera == null) {
            sendStatus(FlashLightActions.statusFail);
            finish();
        } else {
            try {
                cameraParams = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // cameraParams stays null when getParameters threw; the camera is then released and
            // statusFail sent.
            if (cameraParams == null) {
                camera.release();
                camera = null;
                sendStatus(FlashLightActions.statusFail);
                finish();
            } else {
                previewHolder = previewView.getHolder();
                previewHolder.addCallback(this);
                // The push-buffer type is what legacy camera previews used; the platform ignores
                // this call from API 11 on.
                previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setup runs only while the torch is not already running, so a repeated "on" does not redo
        // it.
        if (!torchStarted) {
            try {
                // Torch mode is used only when it is listed among the supported flash modes;
                // otherwise the flash is set off, the camera released and statusFail sent, which
                // makes the service open the backlight screen.
                if (cameraParams.getSupportedFlashModes() != null
                        && cameraParams.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    camera.setPreviewDisplay(previewHolder);
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    sendStatus(FlashLightActions.statusOn);
                } else {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                    try {
                        camera.setPreviewDisplay(null);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchStarted = false;
                    Intent intent = new Intent();
                    intent.setClass(this, FlashLightService.class);
                    intent.setAction(FlashLightActions.statusFail);
                    startService(intent);
                    finish();
                    return;
                }
            } catch (Exception e) {
            }
            // If startPreview throws, the service is sent statusFail, which opens the backlight
            // screen.
            try {
                camera.startPreview();
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setClass(this, FlashLightService.class);
                intent.setAction(FlashLightActions.statusFail);
                startService(intent);
                finish();
                return;
            }
            // The activity finishes while the static camera keeps previewing in torch mode; a
            // later "off" instance releases it.
            torchStarted = true;
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * For on and off it also calls FlashSwitch.sendFlashBroadcast with a switch-specific action.
     * Every status, fail included, starts FlashLightService with the status as its action, which
     * updates flashOn or opens the backlight screen, and is broadcast as a plain intent.
     */
    private void sendStatus(String status) {

        if (status.equals(FlashLightActions.statusOn)) {
            FlashSwitch.sendFlashBroadcast(this, "com.zenlanor.cma.flash.statusReceiver.on");
        } else if (status.equals(FlashLightActions.statusOff)) {
            FlashSwitch.sendFlashBroadcast(this, "com.zenlanor.cma.flash.statusReceiver.off");
        }
        Intent intent = new Intent();
        intent.setClass(this, FlashLightService.class);
        intent.setAction(status);
        startService(intent);
        sendBroadcast(new Intent(status));
    }

}
