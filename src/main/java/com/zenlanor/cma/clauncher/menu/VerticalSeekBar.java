/*
 * Makes the stock SeekBar stand upright. It swaps width and height when measuring and sizing, and
 * rotates the canvas before the superclass draws. Touch handling is replaced so that the finger's
 * vertical position sets the progress through changeProgress.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the bottom is 0 and the top is the max. A drag reports each new
 * progress to its ProgressChangeListener.
 */
public class VerticalSeekBar extends SeekBar {
    private ProgressChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by the view height lays the superclass's
        // horizontal track along the vertical view, with its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Kept at least 1 so the division below never divides by zero before layout.
                int height = Math.max(1, getHeight());
                float y = Math.max(0, Math.min(height, event.getY()));
                // The bottom edge maps to 0 and the top edge to max. With max 100 and height 200,
                // a touch at y 50 gives round(100 * 150 / 200) = 75.
                changeProgress(Math.round(getMax() * (height - y) / height));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            default:
                return true;
        }
    }

    /** Sets the progress as a user's drag does: the listener hears of a change. */
    public void changeProgress(int progress) {
        int old = getProgress();
        setProgress(progress);
        if (listener != null && getProgress() != old) {
            listener.onProgressChanged(getProgress());
        }
    }
}
