/*
 * ImageView that draws its image first, then paints a filled, white, anti-aliased circle centred
 * in the view on top of it. The circle's radius comes from a dimension resource.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class CustomCircleImageView extends ImageView {
    private int color;
    private Paint paint = null;
    private int radius = 0;

    public CustomCircleImageView(Context context) {
        super(context);
        this.initPaint();
    }

    public CustomCircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initPaint();
    }

    public CustomCircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initPaint();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 is opaque white.
        this.paint = new Paint(1);
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division centres the circle on a whole pixel; for example, a view 101 pixels
        // wide gives x = 50.
        canvas.drawCircle((float) (this.getWidth() / 2), (float)
                (this.getHeight() / 2), this.getResources().getDimension(R.dimen
                .beautycenter_entrance_margin_inside_container), this.paint);
    }
}
