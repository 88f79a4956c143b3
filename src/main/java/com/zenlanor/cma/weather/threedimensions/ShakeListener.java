/*
 * Callback for a detected shake, given the layout that sensed it.
 */
package com.zenlanor.cma.weather.threedimensions;

/**
 * Told when the device is shaken while a ThreeDimensionsFrameLayout shows its layers.
 */
interface ShakeListener {
    void onShake(ThreeDimensionsFrameLayout view);
}
