/*
 * Builds the animator that slides a view from a stored offset back to its layout position, for
 * ViewAnimatorSet to play; ScaleTranslateAnimator adds scale on top of it.
 */
package com.zenlanor.cma.animation.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * Slides a view from the given offset back to its own place.
 */
public class TranslateAnimator {
    final View view;
    final float fromX;
    final float fromY;

    public TranslateAnimator(View view, float fromX, float fromY) {
        this.view = view;
        this.fromX = fromX;
        this.fromY = fromY;
    }

    /** The animator that plays this move in a set. */
    Animator createAnimator() {
        // Each call makes a fresh animator that always ends at translation 0, so the view finishes
        // where layout put it.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", fromX, 0f),
                PropertyValuesHolder.ofFloat("translationY", fromY, 0f));
    }
}
