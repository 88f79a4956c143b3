/*
 * View host that draws the particle scene on the UI thread through onDraw. SceneHelper paces the
 * frames by posting delayed invalidates. It forwards padding, layout, visibility and touch to the
 * helper, and it stays hidden until start loads a stage. Touches reach the scene only when the
 * owner calls onTouch, because onTouchEvent declines every event.
 */
package com.zenlanor.cma.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public final class SceneView extends View implements SceneControl {
    private SceneHelper sceneHelper;
    
    public SceneView(final Context context) {
        super(context);
        // The helper must exist and point at this view before hide, which goes through the
        // overridden setVisibility.
        this.sceneHelper = new SceneHelper();
        this.sceneHelper.setView(this);
        this.sceneHelper.hide();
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
        if (this.sceneHelper != null) {
            this.sceneHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    public final boolean start(final String logTag) {
        // Re-attaching is required because the helper's stop clears its view.
        this.sceneHelper.setView(this);
        return this.sceneHelper.startScene(logTag);
    }

    @Override
    public final void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        if (this.sceneHelper != null) {
            this.sceneHelper.markLayoutDirty();
        }
    }

    @Override
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.sceneHelper != null) {
            this.sceneHelper.updateLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public final void stop() {
        this.sceneHelper.stop();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Returning false leaves every touch unconsumed here; scene touches arrive through onTouch
        // instead.
        return false;
    }

    @Override
    public final void onTouch(final MotionEvent motionEvent) {
        this.sceneHelper.onTouch(motionEvent);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        // Each draw may post the next InvalidateTask through computeDelay, which keeps the
        // animation going without a separate thread.
        super.onDraw(canvas);
        if (this.sceneHelper != null) {
            this.sceneHelper.draw(canvas);
        }
    }


    @Override
    public final void resume() {
        // Resume and pause only toggle visibility; VISIBLE also makes the helper redraw at once.
        this.setVisibility(VISIBLE);
    }

    @Override
    public final void pause() {
        this.setVisibility(INVISIBLE);
    }

    @Override
    public final void setReady(boolean isReady) {
    }
}
