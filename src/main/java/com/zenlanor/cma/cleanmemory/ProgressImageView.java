/*
 * Draws the memory ring over the image: a faint full circle as the track, and a round-capped arc
 * starting at the top whose sweep is the percent of 360 degrees. The ratio, from 0 to 1, drives
 * both the colour and a rotation of up to four turns. The colour is orange fading out up to 0.5,
 * then green fading in. Each draw also recolours the linked percent TextView. Ring width and inset
 * are recomputed from the view's width at each layout.
 */
package com.zenlanor.cma.cleanmemory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.LauncherApplication;

public class ProgressImageView extends ImageView {

    /**
     * Static, so all instances share the last laid-out view's values. The initial 14 and 23 apply
     * only before any layout.
     */
    private static int ringStrokeWidth = 14;
    private static int ringPadding = 23;
    private Paint trackPaint;
    private Paint progressPaint;

    private static final Paint clearPaint = new Paint();
    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
    private RectF arcBounds;

    private int percent;
    private float ratio = 0f;
    private Context context;
    private TextView percentText;

    int color;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LauncherApplication.resumeHelper();
        trackPaint = new Paint();
        progressPaint = new Paint();
        arcBounds = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //make the view a circle with the width of parent.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer math from left to right. For example, width 106 gives half 53, stroke 53 * 9 /
        // 53 = 9 and padding 53 * 23 / 53 = 23.
        ringStrokeWidth = getWidth() / 2 * 9 / 53;
        ringPadding = getWidth() / 2 * 23 / 53;
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setProgress(int percent){
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        arcBounds.top = ringPadding;
        arcBounds.left = ringPadding;
        arcBounds.right = getWidth() - ringPadding;
        arcBounds.bottom = getHeight() - ringPadding;

        // For example, ratio 0.2 gives an orange alpha of 255 * 0.8 = 204, and ratio 0.75 gives a
        // green alpha of 191. Near 0.5 the colour is almost transparent.
        if(ratio < 0.5){
            // orange to transparent
            float tmp = 1 - ratio;
            color = Color.argb((int) (Color.alpha(0xffff8000) * tmp), Color.red(0xffff8000), Color.green(0xffff8000), Color.blue(0xffff8000));
        } else {
            // transparent to green
            float tmp =  ratio;
            color = Color.argb((int) (Color.alpha(0xff00ce3a) * tmp), Color.red(0xff00ce3a), Color.green(0xff00ce3a), Color.blue(0xff00ce3a));
        }

        // setpercentText must have been called first; a null text view throws here.
        percentText.setTextColor(color);

        //  track
        trackPaint.setColor(color);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringStrokeWidth);
        trackPaint.setAntiAlias(true);
        // setAlpha after setColor replaces the colour's alpha, so the track is always drawn at 60
        // of 255 whatever the ratio.
        trackPaint.setAlpha(60);

        // The radius is half the width minus the padding, matching the inset of arcBounds.
        canvas.drawCircle(getWidth()/2,getHeight()/2, getWidth()/2 - ringPadding, trackPaint);
        super.onDraw(canvas);
        // restore undoes the rotation after the arc, so later drawing on this canvas is unrotated.
        canvas.save();

        // Ratio 1 rotates 1440 degrees, four full turns, about the centre.
        canvas.rotate(1440*ratio, getWidth()/2,getHeight()/2);
        //  progress
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringStrokeWidth);
        progressPaint.setAlpha(250);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // -90 starts at the top and the sweep runs clockwise. For example, percent 75 sweeps 270
        // degrees.
        canvas.drawArc(arcBounds, -90, 360*((float)percent/100f), false, progressPaint);
        canvas.restore();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * Ratio 0 gives a still, fully orange ring; refreshProgress resets it to 0.
     */
    public void setRatio(float f){
        this.ratio = f;
        invalidate();
    }

    public void setpercentText(TextView percentText) {
        this.percentText = percentText;
    }
}
