/*
 * Draws soft outer shadows under bitmaps and supplies two easing curves for fades. Blur filters
 * are built once, at class load, scaled by the screen density. drawShadow takes a bitmap's alpha
 * through a 6 dp outer blur, clips that alpha through a table and paints the result in the given
 * color onto the destination canvas. The alphaOffset array is rewritten on every drawShadow call,
 * so one helper instance shares it across calls.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.TableMaskFilter;

public final class BlurShadowHelper {
    /**
     * One dp and twelve dp in whole pixels, truncated; at density 2.75 dpUnit is 2 and
     * shadowOffset is 33.
     */
    public static final int dpUnit;
    public static final int shadowOffset;
    private final Paint shadowPaint = new Paint();
    private final Paint blurPaint = new Paint();
    @SuppressWarnings("unused")
    private final Paint eraserPaint = new Paint();
    @SuppressWarnings("unused")
    private final Paint maskPaint = new Paint();
    /**
     * Receives the x and y offset that extractAlpha reports for the blurred mask, which can be
     * negative because the blur spreads past the source edges.
     */
    private int[] alphaOffset = new int[2];

    private static final BlurMaskFilter outerBlur12;
    private static final BlurMaskFilter outerBlur6;
    private static final BlurMaskFilter outerBlur2;
    @SuppressWarnings("unused")
    private static final BlurMaskFilter outerBlur1;
    private static final BlurMaskFilter normalBlur6;
    @SuppressWarnings("unused")
    private static final BlurMaskFilter normalBlur4;
    @SuppressWarnings("unused")
    private static final BlurMaskFilter normalBlur2;

    static {
        // Density is read only here, so the filters keep the density the class was loaded with.
        final float density = LauncherApplication.getDensity();
        dpUnit = (int) (1.0F * density);
        shadowOffset = (int) (12.0F * density);
        outerBlur12 = new BlurMaskFilter(12.0F * density, BlurMaskFilter.Blur.OUTER);
        outerBlur6 = new BlurMaskFilter(6.0F * density, BlurMaskFilter.Blur.OUTER);
        outerBlur2 = new BlurMaskFilter(2.0F * density, BlurMaskFilter.Blur.OUTER);
        outerBlur1 = new BlurMaskFilter(1.0F * density, BlurMaskFilter.Blur.OUTER);
        normalBlur6 = new BlurMaskFilter(6.0F * density, BlurMaskFilter.Blur.NORMAL);
        normalBlur4 = new BlurMaskFilter(4.0F * density, BlurMaskFilter.Blur.NORMAL);
        normalBlur2 = new BlurMaskFilter(2.0F * density, BlurMaskFilter.Blur.NORMAL);
    }

    /**
     * Clip table over alpha 0 to 200: alpha at or above 200 becomes fully opaque and lower values
     * are stretched across the full range.
     */
    private static final MaskFilter alphaClipTable = TableMaskFilter.CreateClipTable(0, 200);

    /**
     * Falls from about 0.465 at value 0 (0.6 raised to 1.5) to 0 at value 1; a value above 1 makes
     * the base negative and the result NaN.
     */
    public static float fadeOut(float value) {
        return (float) Math.pow(0.6F * (1.0F - value), 1.5D);
    }

    /**
     * Rises along a 1.5 power curve and reaches 1 at 0.95 instead of at 1; for example, 0.475
     * gives 0.5 raised to 1.5, about 0.354.
     */
    public static float fadeIn(float value) {
        float fadeInValue = 1.0F;
        if (value < 0.95F)
            fadeInValue = (float) Math.pow(value / 0.95F, 1.5D);
        return fadeInValue;
    }

    final void drawShadow(Bitmap unscaledBitmap, Canvas destCanvas, int color) {
        blurPaint.setMaskFilter(outerBlur6);
        // The blurred alpha bitmap is larger than the source, and alphaOffset says where it must
        // be drawn to line up.
        Bitmap p = unscaledBitmap.extractAlpha(blurPaint, alphaOffset);
        shadowPaint.setMaskFilter(alphaClipTable);
        shadowPaint.setAlpha(200);
        shadowPaint.setColor(color);
        destCanvas.drawBitmap(p, alphaOffset[0], alphaOffset[1], shadowPaint);
        // The mask bitmap is made fresh on each call, so it is recycled right after drawing.
        p.recycle();
    }

    BlurShadowHelper() {
        // Filtering and anti-aliasing smooth the scaled and blurred edges of both paints.
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setAntiAlias(true);
        blurPaint.setFilterBitmap(true);
        blurPaint.setAntiAlias(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));
        eraserPaint.setFilterBitmap(true);
        eraserPaint.setAntiAlias(true);
        maskPaint.setMaskFilter(TableMaskFilter.CreateClipTable(180, 255));
    }
}
