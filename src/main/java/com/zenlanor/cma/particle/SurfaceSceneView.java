/*
 * SurfaceView host that renders the particle scene on a RenderThread, over a surface drawn on top
 * of the window. The thread starts only when the surface exists, the view is visible, a scene is
 * set and the helper is ready. Surface callbacks, resume and setReady retry that start; pause and
 * surface destruction clear rendering. Each start bumps renderToken, so a thread from an earlier
 * start exits at its next check. The helper is frozen so it posts no invalidates and only supplies
 * sleep times.
 */
package com.zenlanor.cma.particle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceSceneView extends SurfaceView implements SurfaceHolder.Callback, SceneControl {
    
    /**
     * Mirrors VISIBLE state; startRender requires it, and the render thread skips drawing while it
     * is false.
     */
    boolean visible;
    SceneHelper sceneHelper;

    private SurfaceHolder holder;

    private RenderThread renderThread;
    
    // Incremented for every new render thread so that older threads stop.
    int renderToken;
    /**
     * Cleared by stopRender; the render thread checks it after each sleep, so a stop takes effect
     * within one frame delay.
     */
    boolean rendering;

    /**
     * True between surfaceCreated and surfaceDestroyed; resume starts rendering only while it
     * holds.
     */
    private boolean surfaceReady;

    public SurfaceSceneView(final Context context) {
        super(context);
        this.sceneHelper = new SceneHelper();
        this.visible = false;
        this.holder = null;
        this.renderThread = null;
        this.renderToken = 0;
        this.rendering = false;
        this.surfaceReady = false;
        this.sceneHelper.setView(this);
        this.sceneHelper.hide();
        // After hide this reads false, so no thread starts until the view is made visible.
        this.visible = (this.getVisibility() == View.VISIBLE);
        this.holder = this.getHolder();
        // Frozen means computeDelay returns the sleep time without posting invalidates, since the
        // render thread draws instead.
        this.sceneHelper.freeze();
        this.setTransparency();
        // Registering last means surfaceCreated finds the helper and holder already set.
        this.holder.addCallback(this);
        SceneUtils.noOp();
    }

    public final SceneHelper getHp() {
        return this.sceneHelper;
    }

    @Override
    public final void setFps(final int fps) {
        this.sceneHelper.setFps(fps);
    }

    public final void setAdd(final boolean added) {
        this.sceneHelper.setAdded(added);
    }

    public final void setNeedToFront(final boolean needToFront) {
        this.sceneHelper.setNeedToFront(needToFront);
    }

    public final void setScene(final ParticleSystem scene) {
        this.sceneHelper.setScene(scene);
    }

    public final ParticleSystem getScene() {
        return this.sceneHelper.getScene();
    }

    @Override
    public final void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        this.sceneHelper.onVisibilityChanged(visibility);
        // Only VISIBLE (0) counts; INVISIBLE or GONE makes the running thread skip drawing without
        // stopping it.
        if (visibility == 0) {
            this.visible = true;
        } else {
            this.visible = false;
        }
    }
    
    @Override
    public final boolean start(final String logTag) {
        this.sceneHelper.setView(this);
        return this.sceneHelper.startScene(logTag);
    }

    @Override
    public final void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        this.sceneHelper.markLayoutDirty();
    }
    
    @Override
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.sceneHelper.updateLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void stop() {
        this.sceneHelper.stop();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onTouch(final MotionEvent motionEvent) {
        this.sceneHelper.onTouch(motionEvent);
    }

    private void setTransparency() {
        // On top of the window the surface overlays other content, and RenderThread clears each
        // frame to transparent before drawing.
        this.setZOrderOnTop(true);
        this.holder.setFormat(-2);
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        SceneUtils.noOp();
        this.surfaceReady = true;
        this.startRender();
    }

    private void startRender() {
        // A start that fails any condition is retried by later resume or setReady(true) calls and
        // by the next surfaceCreated.
        if (this.getScene() != null && this.visible && this.sceneHelper.isReady()) {
            // The token is bumped before the thread is created, so an older thread still sleeping
            // exits even if rendering is true again.
            ++this.renderToken;
            this.renderThread = new RenderThread(this, this.holder, this.renderToken);
            this.rendering = true;
            this.renderThread.start();
        }
    }

    private void stopRender() {
        // There is no join: the thread exits after its current sleep and clears the surface itself
        // when no newer thread replaced it.
        this.rendering = false;
        this.renderThread = null;
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        SceneUtils.noOp();
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        SceneUtils.noOp();
        this.stopRender();
        // Cleared after stopping so resume can't start a thread against a destroyed surface.
        this.surfaceReady = false;
    }

    @Override
    public final void resume() {
        SceneUtils.noOp();
        // Skipped while rendering, so repeated resumes don't start a second thread; after a pause,
        // the new token makes any old thread quit.
        if (!this.rendering && this.surfaceReady) {
            this.startRender();
        }
    }

    @Override
    public final void pause() {
        SceneUtils.noOp();
        this.stopRender();
    }
    
    @Override
    public final void setReady(final boolean isReady) {
        if (this.sceneHelper != null) {
            this.sceneHelper.setReady(isReady);
            // Marking ready calls resume, which starts rendering if the surface exists; passing
            // false only blocks later starts and leaves a running thread alone.
            if (isReady) {
                this.resume();
            }
        }
    }
}
