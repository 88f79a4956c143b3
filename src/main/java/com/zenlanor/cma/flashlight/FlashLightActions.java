/*
 * Shared string keys and a flag for the flashlight feature: intent actions that report torch
 * status, ask the service to toggle or report its initial state, and an extra key with its on and
 * off values.
 */
package com.zenlanor.cma.flashlight;

/**
 * desc: flashlight action statement
 */
public final class FlashLightActions {
    public static String statusOn = "com.zenlanor.cma.flashlight.status.on";
    public static String statusOff = "com.zenlanor.cma.flashlight.status.off";
    public static String statusFail = "com.zenlanor.cma.flashlight.status.fail";

    public static String actionLayerToService = "com.zenlanor.cma.flashlight.action.layer2serice";
    public static String valueOn = "on";
    public static String valueOff = "off";
    public static String extraTorchTag = "service send to torchactivity inten tag";
    // for init state
    public static String actionServiceInit = "com.zenlanor.cma.flashlight.service.init";
    /**
     * Gates the error-level logs in FlashLightService's onDestroy and run.
     */
    public static boolean debugLogEnabled = false;
}
