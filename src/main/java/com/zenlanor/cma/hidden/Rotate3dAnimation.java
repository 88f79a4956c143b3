/*
 * A fresh Camera is made in initialize, and each frame sets the whole matrix from scratch.
 */
package com.zenlanor.cma.hidden;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical centre line from facing the user to edge-on (0 to 90 degrees),
 * so it flips out of sight.
 */
public class Rotate3dAnimation extends Animation {
    private final float centerX;
    private Camera camera;

    public Rotate3dAnimation(float centerX) {
        this.centerX = centerX;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding to the previous one.
        camera.save();
        camera.rotateY(90.0f * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the origin to centerX before the rotation and back after it makes the view turn
        // about that line instead of its left edge.
        matrix.preTranslate(-centerX, 0);
        matrix.postTranslate(centerX, 0);
    }
}
