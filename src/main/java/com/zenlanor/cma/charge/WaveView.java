/*
 * Draws a filled water area with a sine-shaped surface. Its level, phase and height are set
 * through getter and setter pairs, and each setter redraws at once. onDraw rebuilds one path per
 * frame from these ratios and the view size, and draws nothing until setShowWave(true) is called.
 */
package com.zenlanor.cma.charge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling the view up to a level, its surface a sine wave that WaveHelper moves through the
 * animated properties waveShiftRatio, waterLevelRatio and amplitudeRatio (all 0..1).
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio;
    /**
     * Wave height as a share of the view height; 0.05 gives 20 px on a 400 px view.
     */
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff3cc878);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Also skips drawing before the first layout, while the width is still 0.
        if (!showWave || getWidth() == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        // Surface Y counts from the top; e.g. height 400 and level 0.25 give y 300, so water fills
        // the bottom quarter.
        float surface = height * (1f - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        path.reset();
        path.moveTo(0, height);
        // Samples every 4 px, with one full sine period across the width; waveShiftRatio shifts
        // the phase, so 0.5 moves the wave by half a width.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x / width + waveShiftRatio);
            path.lineTo(x, surface + (float) (amplitude * Math.sin(angle)));
        }
        // Runs down the right edge and back along the bottom, closing the area under the wave.
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
