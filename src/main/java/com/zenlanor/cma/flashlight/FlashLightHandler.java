/*
 * Processes the flashlight service's messages on its worker looper. On first use it decides
 * whether the device has a camera flash and stores TORCH or BACK_LIGHT in the shared static
 * FlashLightService.mode, then acts on msg.what. ON and OFF start the torch activity with an on or
 * off extra, and ON opens the backlight screen instead when there is no flash. OPEN_ACTIVITY opens
 * the backlight screen, and INIT_QUERY broadcasts the current state. Every path ends by calling
 * stopSelf on the service.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

/**
 * desc: handler for message sending
 */
final class FlashLightHandler extends Handler {
    final FlashLightService service;

    FlashLightHandler(FlashLightService flashLightService) {
        service = flashLightService;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Detection runs only while mode is still UNKNOWN; the result is kept in a static field,
        // so later messages in this process reuse it.
        if (FlashLightService.mode == FlashLightMode.UNKNOWN) {
            boolean hasFlash = false;
            // 判断是否有闪光灯
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            // This model is treated as having no flash without asking the package manager.
            if (manufacturer.equalsIgnoreCase("samsung") && model.equalsIgnoreCase("GT-I9003")) {
                hasFlash = false;
            } else {
                PackageManager pm = service.getApplicationContext().getPackageManager();
                boolean flashFeature = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                boolean reportsWrongly = false;

                // For devices matched here the system's camera-flash feature flag is inverted
                // before use, so a reported true counts as no flash and a reported false as a
                // flash.
                if ((manufacturer.equalsIgnoreCase("samsung") && model.equalsIgnoreCase("GT-I9003"))
                        || (manufacturer.equalsIgnoreCase("alps") && model
                                .equalsIgnoreCase("XOLO A700"))) {
                    reportsWrongly = true;
                }

                if (reportsWrongly)
                    flashFeature = !flashFeature;

                hasFlash = flashFeature;
            }

            if (hasFlash) {
                FlashLightService.mode = FlashLightMode.TORCH;
            } else {
                FlashLightService.mode = FlashLightMode.BACK_LIGHT;
            }
        }

        if (FlashLightService.MSG_ON == msg.what) {
            if (FlashLightService.mode == FlashLightMode.TORCH) {
                Intent intent = new Intent();
                intent.putExtra(FlashLightActions.extraTorchTag, FlashLightActions.valueOn);
                intent.setClass(service.getBaseContext(), FlashLightTorchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            } else {
                // Without a usable flash, "on" falls back to a full-screen backlight activity
                // instead of the camera.
                service.openBackLightActivity();
            }

        } else if (FlashLightService.MSG_OFF == msg.what) {
            // In BACK_LIGHT mode MSG_OFF does nothing here apart from stopping the service below.
            if (FlashLightService.mode == FlashLightMode.TORCH) {
                // Exceptions from starting the activity are swallowed, so stopSelf still runs.
                try {
                    Intent intent = new Intent();
                    intent.putExtra(FlashLightActions.extraTorchTag, FlashLightActions.valueOff);
                    intent.setClass(service.getBaseContext(), FlashLightTorchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                } catch (Exception e) {
                }

            }

        } else if (FlashLightService.MSG_OPEN_ACTIVITY == msg.what) {
            service.openBackLightActivity();

        } else if (FlashLightService.MSG_INIT_QUERY == msg.what) {
            // If an earlier statusOn left flashOn true, the query is answered with statusOn and
            // the service stops at once; otherwise actionServiceInit is broadcast with "init" true
            // when isCameraMissing could not open the camera and false when it could.
            if (FlashLightService.flashOn) {
                service.sendBroadcast(new Intent(FlashLightActions.statusOn));
                service.stopSelf();
                return;
            } else {
                Intent intent = new Intent(FlashLightActions.actionServiceInit);
                if (FlashLightService.isCameraMissing())
                    intent.putExtra("init", true);
                else {
                    intent.putExtra("init", false);
                }
                service.sendBroadcast(intent);
            }
        }
        service.stopSelf();
    }
}
