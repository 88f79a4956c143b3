/*
 * Places each page of an OrientedViewPager so that the current page and stackCount pages behind it
 * look like a card stack, while the page in front flips away. Pages from position -stackCount - 1
 * to 0 are scaled, faded and shifted onto the stack. Pages between 0 and 1 rotate up to 90 degrees
 * about their far edge while shrinking and fading. Pages further out are hidden. The size-based
 * offsets are computed from the page measured in the first transformPage call and are never
 * recomputed.
 */
package com.zenlanor.cma.ads.widget;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class StackPageTransformer implements OrientedViewPager.PageTransformer {

    private float minScale, maxScale, scaleDelta, alphaStep, leftOffset, rightOffset, pageStep;

    private int stackCount, direction;

    private Orientation orientation;

    private boolean initialized = false;

    private Interpolator accelerator, decelerator;
    private LinearMapper scaleCurve;

    public StackPageTransformer(int length, Orientation orientation, int orientationFlags) {
        stackCount = length;
        // With stackCount 2 this is 1/3: position -1 draws at alpha 2/3, and position -3 draws at
        // alpha 0.
        alphaStep = 1.0f / (float)(stackCount + 1);
        // Scale of the page at position 0. With stackCount 2, scaleDelta is about 0.05, so
        // position -1 draws at about 0.85.
        minScale = 0.9f;
        // scale step between two stacked pages
        scaleDelta = 0.099999964f / stackCount;

        maxScale = 1.0f;
        this.orientation = orientation;
        direction = orientationFlags;

        decelerator = new DecelerateInterpolator(1.3f);
        accelerator = new AccelerateInterpolator(0.6f);
        scaleCurve = new LinearMapper(minScale);
    }

    @Override
    public void transformPage(View view, float position) {

        float size = 0;
        switch (orientation){
            case VERTICAL:
                size = view.getHeight(); break;
            case HORIZONTAL:
                size = view.getWidth();break;
        }

        // A page measured before layout gives size 0, which leaves pageStep at 0 for good.
        if (!initialized) {
            initialized = true;
            // Example: size 400, minScale 0.9 and stackCount 2 give (400 - 360) / 3 = 13.33 px
            // between stacked pages.
            pageStep = (size - minScale * size) / (stackCount + 1) * maxScale;
            // With maxScale 1 the factor (1 - maxScale) is 0, so both offsets come out 0 for every
            // flag.
            float centeroffset = (size * 0.5f * (1 - maxScale) * (1 -minScale));
            switch (direction) {
                case OrientationFlags.ORIENTATION_TO_TOP:
                    leftOffset = 0;
                    rightOffset = 2 * centeroffset;
                    break;

                case OrientationFlags.ORIENTATION_CENTER:
                    leftOffset = centeroffset;
                    rightOffset = centeroffset;
                    break;
                case OrientationFlags.ORIENTATION_TO_BOTTOM:
                    leftOffset = 2 * centeroffset;
                    rightOffset = 0;
                    break;
            }
        }

        // Rotation and pivots are reset on every call because the flip branch changes them;
        // without this, a page returning to the stack would keep its tilt.
        switch (orientation) {
            case VERTICAL:
                view.setRotationX(0);
                view.setPivotY(size / 2);
                view.setPivotX(view.getWidth() /2f);
                break;
            case HORIZONTAL:
                view.setRotationY(0);
                view.setPivotX(size / 2);
                view.setPivotY(view.getHeight() / 2f);
                break;
        }

        // Pages deeper than the stack are hidden.
        if (position < -stackCount - 1) {
            view.setAlpha(0f);
        }else if(position <= 0){
            float scale = minScale + scaleDelta * position;
            float translate = (-position) * size;
            // Example with size 400 and stackCount 2: at position -1, 13.33 + 200 * (0.85 - 1) =
            // -16.67; at position 0, 26.67 + 200 * (0.9 - 1) = 6.67.
            float extraY = leftOffset + ( position + stackCount) * pageStep + (0.5f * size * (scale - 1f));
            float alpha = 1 + position * alphaStep;

            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(alpha);

            switch (orientation) {
                case VERTICAL:
                    view.setTranslationY(translate + extraY);break;
                case HORIZONTAL:
                    view.setTranslationX(translate + extraY); break;
            }

        } else if (position <= 1.0f) {
            //page one, running out
            float travel = size * position;
            // Shrinks along the flip axis through the decelerating curve, and is clamped so it
            // never goes negative.
            float scale = minScale  - scaleCurve.apply(decelerator.getInterpolation(position));
            if (scale < 0) scale = 0;

            float alpha = (1.0f - position);
            if (alpha < 0) alpha = 0;

            float translate = pageStep * (1- position);
            // The accelerating curve reaches -90 degrees at position 1; the clamp keeps the tilt
            // from passing edge-on.
            float rotation = -90 * accelerator.getInterpolation(position);
            if (rotation < -90){
                rotation = -90;
            }

            view.setAlpha(alpha);

            switch (orientation) {
                case VERTICAL:
                    // The pivot moves to the far edge, so the page flips about its bottom edge;
                    // only the Y scale changes while X stays at minScale.
                    view.setPivotY(size);
                    view.setRotationX(rotation);
                    view.setScaleX(minScale);
                    view.setScaleY(scale);
                    // -travel cancels the shift of position * size. The page is also lifted by
                    // pageStep at position 0, easing to nothing at position 1.
                    view.setTranslationY(-travel - rightOffset - translate);
                    break;
                case HORIZONTAL:
                    // The horizontal case mirrors the vertical one along X.
                    view.setPivotX(size);
                    // yes, the rotationY is REVERSE value of rotationX
                    view.setRotationY(-rotation);
                    view.setScaleY(minScale);
                    view.setScaleX(scale);
                    view.setTranslationX(-travel - rightOffset - translate);
            }

        } else if (position > 1.0f){
            // Pages past the flipping one are hidden.
            view.setAlpha(0);
        }
    }
}
