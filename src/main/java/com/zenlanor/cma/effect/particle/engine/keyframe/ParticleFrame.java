/*
 * A mutable holder that the particle reuses every frame instead of allocating a new one; alpha
 * starts opaque at 255 and the rects start empty at zero.
 */
package com.zenlanor.cma.effect.particle.engine.keyframe;

import android.graphics.Rect;

/**
 * One particle's state at the current moment: its rect and rotation pivot in design pixels (set by
 * SubParticle.update), and the same in view pixels (set by the particle from its system's scale).
 */
public final class ParticleFrame {
    public final Rect sourceRect = new Rect();
    public final Rect targetRect = new Rect();
    public int sourcePivotX;
    public int sourcePivotY;
    public int pivotX;
    public int pivotY;
    public float rotation;
    public int alpha = 255;
}
