/*
 * ImageView that paints a filled, anti-aliased circle in a stored color, then the wifi bitmap
 * scaled to the full view on top. initialize, called from each constructor, sets the default
 * color, paint and icon. setColor changes the paint color and invalidates, and onDraw reads both
 * on every pass.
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

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class CustomWifiCircle extends ImageView {
    private int color;
    private Paint circlePaint = null;
    private int radius = 0;
    private BitmapDrawable icon;
    private Paint backupPaint;

    public CustomWifiCircle(Context context) {
        super(context);
        initialize();
    }

    public CustomWifiCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomWifiCircle(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * getColor returns the value stored here, and circlePaint is updated in the same call so the
     * next onDraw uses it.
     */
    public void setColor(int color) {
        this.color = color;
        this.circlePaint.setColor(color);
        invalidate();
    }

    /**
     * Accepts only a BitmapDrawable (other types throw ClassCastException), and no redraw is
     * requested.
     */
    public void setIcon(Drawable icon) {
        this.icon = (BitmapDrawable) icon;
    }

    private void initialize() {
        color = Color.parseColor("#007aff");
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        icon = (BitmapDrawable) getResources().getDrawable(R.drawable.wifi);
        backupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The circle is drawn after super.onDraw, covering any ImageView source image; center
     * (width/2, height/2), radius width/2, e.g. 120×120 gives center (60,60) and radius 60,
     * touching all four edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);
        icon.setBounds(0, 0, getWidth(), getHeight());
        icon.draw(canvas);
    }
}
