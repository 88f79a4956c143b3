/*
 * Gallery that gives off-centre children a 3D look: each child is shifted sideways and pushed back
 * in depth in proportion to its normalized distance from the centre. On API 15 and lower the
 * effect goes through static child transformations; above that, drawChild concatenates the same
 * camera matrix onto the canvas and fades ImageView children. disableTransform makes both paths
 * fall back to plain Gallery drawing. Flings and long drags are reduced to fixed steps.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

public class ThemeGallery extends Gallery {
    private Camera camera;
    Matrix matrix = new Matrix();
    private float alphaBase;
    private boolean transformDisabled;

    public ThemeGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alphaBase = 1.5f;
        camera = new Camera();
        transformDisabled = false;
        // Static transformations are switched on only for the older drawing path;
        // transformDisabled is always false at this point.
        if (!transformDisabled && android.os.Build.VERSION.SDK_INT <= 15) {
            setStaticTransformationsEnabled(true);
        }
    }

    public ThemeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        alphaBase = 1.5f;
        camera = new Camera();
        transformDisabled = false;
        if (!transformDisabled && android.os.Build.VERSION.SDK_INT <= 15) {
            setStaticTransformationsEnabled(true);
        }
    }

    public ThemeGallery(Context context) {
        super(context);
        alphaBase = 1.5f;
        camera = new Camera();
        transformDisabled = false;
        if (!transformDisabled && android.os.Build.VERSION.SDK_INT <= 15) {
            setStaticTransformationsEnabled(true);
        }
    }

    public final void disableTransform() {
        transformDisabled = true;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (transformDisabled) {
            return super.getChildStaticTransformation(child, t);
        }
        if (android.os.Build.VERSION.SDK_INT > 15) {
            return false;
        }
        t.clear();
        t.setTransformationType(2);
        float normalizedOffset = getNormalizedOffset(child);
        Camera camera = new Camera();
        camera.save();
        Matrix matrix = t.getMatrix();
        // The half sizes serve as the pivot: the matrix is moved so the camera transform applies
        // about the child's centre.
        int height = child.getMeasuredHeight() >> 1;
        int width = child.getMeasuredWidth() >> 1;
        // Offset 0.5 moves the child 25 units left and 100 units away; offset -1 moves it 50 right
        // and 200 away.
        camera.translate(-normalizedOffset * 50.0F, 0.0F, Math.abs(normalizedOffset) * 200F);
        camera.getMatrix(matrix);
        matrix.preTranslate(-width, -height);
        matrix.postTranslate(width, height);
        camera.restore();
        t.setAlpha(alphaBase - Math.abs(normalizedOffset));
        return true;
    }


    protected int getXCenterPoint() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() >> 1);
    }

    // distance of the child's center from the gallery center, clamped to [-1, 1]
    private float getNormalizedOffset(View view) {
        int i = getXCenterPoint();
        // A child centred at 450 with the centre at 300 gives (450 - 300) / 300 = 0.5; children
        // further than one centre-width away are clamped to ±1.
        return Math.max(Math.min((float) (view.getLeft() + (view.getWidth() >> 1) - i) / (i * 1.0F), 1.0F), -1F);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long l) {
        boolean flag;
        try {
            if (transformDisabled)
                return super.drawChild(canvas, view, l);

            if (android.os.Build.VERSION.SDK_INT > 15) {
                float normalizedOffset = getNormalizedOffset(view);
                // The pivot x is the child's centre in gallery coordinates, because the matrix is
                // applied to the gallery's canvas rather than the child's.
                int i = view.getLeft() + (view.getMeasuredWidth() >> 1);
                int j = view.getMeasuredHeight() >> 1;
                camera.save();
                camera.translate(-normalizedOffset * 50.0F, 0F, Math.abs(normalizedOffset) * 200F);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-i, -j);
                matrix.postTranslate(i, j);
                if (view instanceof ImageView) {
                    // The fade grows with distance but never goes below 0.4, e.g. offset 0.75
                    // gives 0.4 rather than 0.25.
                    float f1 = 1.0F - Math.abs(normalizedOffset);
                    ViewHelper.setAlpha(view, f1 < 0.4F ? 0.4F : f1);
                }
                int i1 = canvas.save();
                canvas.concat(matrix);
                flag = super.drawChild(canvas, view, l);
                canvas.restoreToCount(i1);
            } else {
                flag = super.drawChild(canvas, view, l);
            }
        } catch (Exception e) {
            // Any exception during drawing ends with true being returned instead of propagating.
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Any fling becomes a single one-item move, left when the finger moved right; returning
        // false leaves the fling itself unhandled.
        if (e2.getX() > e1.getX()) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float fixedDistanceX;
        if (e1.getX() > e2.getX()) {
            fixedDistanceX = 20;
        } else {
            fixedDistanceX = -20;
        }
        // Moves under 10 pass through; larger ones are replaced by a fixed 20 in the drag
        // direction, e.g. a 35 px step while dragging left becomes 20.
        if (Math.abs(distanceX) < 10) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            return super.onScroll(e1, e2, fixedDistanceX, distanceY);
        }
    }
}
