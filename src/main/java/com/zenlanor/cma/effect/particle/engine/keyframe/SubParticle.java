/*
 * Each key frame of a particle writes into a ParticleFrame. isActive tells whether the lifetime
 * fraction lies within this frame, and update turns that fraction into the frame's own progress t,
 * from 0 to 1, then interpolates every value with it. The setters only store values, so they may
 * run in any order before update.
 */
package com.zenlanor.cma.effect.particle.engine.keyframe;

import android.graphics.Rect;

/**
 * One key frame of a particle: between its start and end fractions of the particle's lifetime the
 * rect moves from source to target, the alpha and the rotation angle run between their values, and
 * a size above zero (startSize to endSize) makes the rect that wide and high around its centre.
 */
public final class SubParticle {
    private float startTime;
    /**
     * With the default span of 0 to 1, a frame covers the particle's whole lifetime.
     */
    private float endTime = 1f;
    private int startAlpha = 255;
    private int endAlpha = 255;
    private final Rect source = new Rect();
    private final Rect target = new Rect();
    private int startAngle;
    private int endAngle;
    /** Offset of the rotation pivot from the rect's centre. */
    private int pivotOffsetX;
    private int pivotOffsetY;
    public int startSize;
    public int endSize;

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setAlphaRange(int start, int end) {
        startAlpha = start;
        endAlpha = end;
    }

    public void setSourceLeft(int v) {
        source.left = v;
    }

    public void setSourceTop(int v) {
        source.top = v;
    }

    public void setSourceRight(int v) {
        source.right = v;
    }

    public void setSourceBottom(int v) {
        source.bottom = v;
    }

    public void setTargetLeft(int v) {
        target.left = v;
    }

    public void setTargetTop(int v) {
        target.top = v;
    }

    public void setTargetRight(int v) {
        target.right = v;
    }

    public void setTargetBottom(int v) {
        target.bottom = v;
    }

    public void setRotation(int startAngle, int endAngle, int pivotOffsetX, int pivotOffsetY) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.pivotOffsetX = pivotOffsetX;
        this.pivotOffsetY = pivotOffsetY;
    }

    /** Whether the fraction of the particle's lifetime falls in this frame. */
    public boolean isActive(float elapsed) {
        // Both ends are inclusive, so at a shared boundary such as 0.5, two adjacent frames are
        // both active.
        return elapsed >= startTime && elapsed <= endTime;
    }

    /** Writes the state at the lifetime fraction into the frame, in design pixels. */
    public void update(float elapsed, ParticleFrame frame) {
        // Example: start 0.2, end 0.6 and elapsed 0.4 give t 0.5. A zero-length or reversed span
        // jumps straight to the end values.
        float t = endTime > startTime ? (elapsed - startTime) / (endTime - startTime) : 1f;
        t = Math.max(0f, Math.min(1f, t));
        Rect r = frame.sourceRect;
        r.left = lerp(source.left, target.left, t);
        r.top = lerp(source.top, target.top, t);
        r.right = lerp(source.right, target.right, t);
        r.bottom = lerp(source.bottom, target.bottom, t);
        // The size replaces the rect's extent but keeps its interpolated centre: rect 0,0,100,60
        // with size 40 becomes 30,10,70,50. An odd size loses a pixel, so 41 gives 40.
        if (startSize > 0 || endSize > 0) {
            int half = lerp(startSize, endSize, t) / 2;
            int cx = r.centerX();
            int cy = r.centerY();
            r.set(cx - half, cy - half, cx + half, cy + half);
        }
        // The pivot is taken from the final rect, so it follows any size override.
        frame.sourcePivotX = r.centerX() + pivotOffsetX;
        frame.sourcePivotY = r.centerY() + pivotOffsetY;
        frame.rotation = startAngle + (endAngle - startAngle) * t;
        frame.alpha = lerp(startAlpha, endAlpha, t);
    }

    /**
     * Only the change is rounded: going from 255 to 0 at t 0.5 gives 255 + round(-127.5) = 128.
     */
    private static int lerp(int from, int to, float t) {
        return from + Math.round((to - from) * t);
    }
}
