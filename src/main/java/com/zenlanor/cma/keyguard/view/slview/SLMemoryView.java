/*
 * A frame stacking a full-size WaterView under a centred white percentage label. Updates are
 * posted as MemoryRefreshTask and MemorySetTask runnables holding this view, so they run later on
 * the view's message queue rather than inside the caller. The water colour follows the state
 * field. The water view draws its level clipped to a circle and advances its wave each time
 * refresh is called on it.
 */
package com.zenlanor.cma.keyguard.view.slview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The lock screen's memory ball: a round glass whose water stands at the share of memory in use,
 * with the percentage over it. State 1 (over half used) colours the water red, state 2 green.
 */
public class SLMemoryView extends FrameLayout {

    /**
     * Neither read nor written inside this class.
     */
    int memory;
    /**
     * Starts at 2, matching the green the water paint is created with.
     */
    private int state = 2;
    final WaterView waterView;
    /** The wave on the water surface; it is part of the water view. */
    final WaterView wave;
    private final TextView memoryText;

    public SLMemoryView(Context context) {
        this(context, null);
    }

    public SLMemoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterView = new WaterView(context);
        // The same object as waterView, not a second view.
        wave = waterView;
        addView(waterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        memoryText = new TextView(context);
        memoryText.setTextColor(0xffffffff);
        addView(memoryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** Reads the memory in use again and shows it. */
    public final void refresh() {
        // Posting defers the work to the view's queue, so the caller returns at once.
        post(new MemoryRefreshTask(this));
    }

    /** Shows a given percentage, e.g. what is left after a clean. */
    public final void setMemory(int percent) {
        post(new MemorySetTask(this, percent));
    }

    final void setMemoryText(int percent) {
        memoryText.setText(percent + "%");
    }

    final void setState(int state) {
        this.state = state;
        // Any state other than 1 gives green; the new colour only shows the next time the water
        // view draws.
        waterView.paint.setColor(state == 1 ? 0xccff5040 : 0xcc40d080);
    }

    final int getState() {
        return state;
    }

    /** Water filling a circle up to a level, with a sine wave on top that moves on each refresh. */
    static final class WaterView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float ratio;
        private float phase;

        WaterView(Context context) {
            super(context);
            paint.setColor(0xcc40d080);
        }

        void setWaterLevelRatio(float ratio) {
            // Clamped: 1.3 becomes 1 and -0.2 becomes 0, so the surface stays inside the view.
            this.ratio = Math.max(0f, Math.min(1f, ratio));
        }

        float getWaterLevelRatio() {
            return ratio;
        }

        void refresh() {
            // Each call shifts the wave by 0.6 rad; it only moves as often as refresh is called.
            phase += 0.6f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The y of the calm surface from the top: ratio 0.25 on a 400 px view gives 300.
            float level = h * (1 - ratio);
            path.reset();
            path.moveTo(0, h);
            for (int x = 0; x <= w; x += 4) {
                // Sampled every 4 px, with one full sine period across the width and an amplitude
                // of a 30th of the height; max(w,1) avoids dividing by zero before layout.
                path.lineTo(x, level + (float) Math.sin(x * 2 * Math.PI / Math.max(w, 1) + phase) * h / 30f);
            }
            path.lineTo(w, h);
            path.close();
            canvas.save();
            Path circle = new Path();
            // The circle is inscribed in the view, so on a non-square view the area outside it
            // stays empty.
            circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
