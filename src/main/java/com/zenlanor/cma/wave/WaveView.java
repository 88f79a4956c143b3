/*
 * A ValueAnimator sweeps phase from 0 to 2π every 6 seconds, repeating forever. Each update stores
 * the new phase and invalidates, and onDraw then fills a sine-topped shape from the chosen edge
 * using that phase. start and stop switch the animator on and off, with running guarding against a
 * restart, and detaching from the window stops it.
 */
package com.zenlanor.cma.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A band of slowly moving translucent waves along the top or bottom edge of the home screen. Its
 * colour is chosen against the wallpaper (WaveHelper.applyColors); the motion stops while the
 * screen is off.
 */
public class WaveView extends View {
    private final boolean top;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator shift = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float phase;
    private boolean running;

    public WaveView(Context context, boolean top) {
        super(context);
        this.top = top;
        // Starts as the same translucent white as WaveHelper.LIGHT until setWaveColor is called.
        paint.setColor(0x33ffffff);
        shift.setDuration(6000);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setInterpolator(new LinearInterpolator());
        shift.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public final int getWaveColor() {
        return paint.getColor();
    }

    public final void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Draws the band again (after the wallpaper or the theme changed).
     */
    public final void refresh() {
        invalidate();
    }

    public final void start() {
        // The guard stops a second start from restarting the sweep at phase 0.
        if (!running) {
            running = true;
            shift.start();
        }
    }

    public final void stop() {
        running = false;
        shift.cancel();
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the endless animator from invalidating a view that is no longer
        // shown.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout, and this check also avoids dividing by a zero width
        // below.
        if (w == 0 || h == 0) {
            return;
        }
        // For example, with h = 100 the amplitude is 25. A top band's wave runs between y 50 and
        // 100 and is filled up to y 0. A bottom band's wave runs between y 0 and 50 and is filled
        // down to y 100.
        float amplitude = h / 4f;
        float base = top ? h - amplitude : amplitude;
        path.reset();
        path.moveTo(0, top ? 0 : h);
        // Sampling every 8 px gives one full sine period across the width, and a rising phase
        // slides the wave leftwards. When w is not a multiple of 8, the last sample falls short of
        // w.
        for (int x = 0; x <= w; x += 8) {
            path.lineTo(x, base + amplitude * (float) Math.sin(phase + 2 * Math.PI * x / w));
        }
        path.lineTo(w, top ? 0 : h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
