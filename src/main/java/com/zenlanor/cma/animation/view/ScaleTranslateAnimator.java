/*
 * Builds one animator that carries a view from an offset and a scale back to translation 0 and
 * scale 1, for ViewAnimatorSet to play with other moves. The pivot is set to the top-left corner
 * up front, so that corner travels straight from (fromX, fromY) while the size changes around it.
 */
package com.zenlanor.cma.animation.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

/**
 * Shrinks a view of the given size from a scale and offset (its top-left corner the pivot) back to
 * its own size and place.
 */
public class ScaleTranslateAnimator extends TranslateAnimator {
    private final float fromScaleX;
    private final float fromScaleY;

    public ScaleTranslateAnimator(View view, float fromScaleX, float fromScaleY, float fromX,
            float fromY, int width, int height) {
        super(view, fromX, fromY);
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
        // Scaled about its top-left corner, whatever its size (width by height).
        ViewHelper.setPivotX(view, 0f);
        ViewHelper.setPivotY(view, 0f);
    }

    @Override
    Animator createAnimator() {
        // Scale 1 ends at the view's laid-out size; e.g. fromScaleX 0.5 starts a 200 px wide view
        // at 100 px.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", fromX, 0f),
                PropertyValuesHolder.ofFloat("translationY", fromY, 0f),
                PropertyValuesHolder.ofFloat("scaleX", fromScaleX, 1f),
                PropertyValuesHolder.ofFloat("scaleY", fromScaleY, 1f));
    }
}
