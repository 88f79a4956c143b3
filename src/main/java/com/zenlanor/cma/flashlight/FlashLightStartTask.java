/*
 * Runnable that sends the toggle action to FlashLightService and then clears the layer's clickable
 * flag; the service picks on or off from its own flashOn state, so the same intent serves for
 * both.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;

/**
 * desc: asks the flashlight service to toggle the light
 */
final class FlashLightStartTask implements Runnable {
    final FlashLightLayer widgetLayer;

    FlashLightStartTask(FlashLightLayer flashLightLayer) {
        widgetLayer = flashLightLayer;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(widgetLayer.getContext(), FlashLightService.class);
        intent.setAction(FlashLightActions.actionLayerToService);
        widgetLayer.getContext().startService(intent);
        widgetLayer.clickable = false;
    }
}
