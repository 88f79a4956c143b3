package com.zenlanor.cma.particle;

import android.view.MotionEvent;

/**
 * Lifecycle, touch and frame-rate operations shared by the plain-view and surface-view particle
 * scene hosts.
 */
public interface SceneControl {
    void pause();

    void resume();

    void onTouch(MotionEvent event);

    boolean start(String logTag);

    void stop();

    void setFps(int fps);
    
    void setReady(boolean isReady);
}
