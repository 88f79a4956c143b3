/*
 * A RelativeLayout that paints a white, anti-aliased circle behind its children, centred in the
 * view. Each constructor clears the will-not-draw flag; without that, a layout never calls onDraw
 * and the circle would not appear.
 */
package com.zenlanor.cma.cleanmemory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CleanMemoryContainer extends RelativeLayout {

    Paint paint = new Paint();

    public CleanMemoryContainer(Context context) {
        super(context);
        this.setWillNotDraw(false);
    }

    public CleanMemoryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public CleanMemoryContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        int radius = this.getWidth() / 2;
        // The radius is 104/120 of half the width, using integer math. For example, width 240
        // gives 120, then 120 * 104 / 120 = 104 pixels.
        radius = radius * 104 / 120;
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
        // Children are drawn after onDraw, so they sit on top of the circle.
        super.onDraw(canvas);
    }
}
