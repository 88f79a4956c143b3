/*
 * ImageView that paints a filled circle in a settable color, then an airplane-mode bitmap
 * stretched over the whole view. All three constructors call initialize, so the paint and icon
 * exist before any setter or draw.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralterix.ilauncher.testflurry.R;

public class CustomAirModeCircle extends ImageView {
    private int color;
    private Paint circlePaint = null;
    private int radius = 0;
    private BitmapDrawable icon;
    private Paint backupPaint;

    public CustomAirModeCircle(Context context) {
        super(context);
        initialize();
    }

    public CustomAirModeCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomAirModeCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    /**
     * The color is stored for getColor and pushed into circlePaint; invalidate schedules onDraw,
     * so the change shows without another call.
     */
    public void setColor(int color) {
        this.color = color;
        this.circlePaint.setColor(color);
        invalidate();
    }

    /**
     * A drawable that isn't a BitmapDrawable throws ClassCastException here; there is no
     * invalidate, so the new icon appears on the next redraw.
     */
    public void setIcon(Drawable icon) {
        this.icon = (BitmapDrawable) icon;
    }

    private void initialize() {
        color = Color.parseColor("#ff9500");
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        icon = (BitmapDrawable) getResources().getDrawable(R.drawable.airplane_mode);
        backupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center and radius use integer halves of the width, e.g. a 101×60 view gives center
        // (50,30) and radius 50, so a view shorter than it is wide clips the circle top and
        // bottom.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);

        icon.setBounds(0, 0, getWidth(), getHeight());

        icon.draw(canvas);
    }
}
