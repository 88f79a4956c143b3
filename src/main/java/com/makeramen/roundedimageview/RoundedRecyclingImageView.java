/*
 * Clips a RecyclingImageView's drawing to a rounded rectangle that covers the whole view, with a
 * corner radius of 4 dp.
 */
package com.makeramen.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.custom.RecyclingImageView;

/**
 * RecyclingImageView drawn with rounded corners (the project's own view; the roundedimageview
 * library has no recycling variant).
 */
public class RoundedRecyclingImageView extends RecyclingImageView {

    private final Path clip = new Path();

    public RoundedRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius in pixels follows the screen density: on a density 2.0 screen it is 8 px.
        float radius = 4 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing, so later drawing on
        // the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
