/*
 * Slider bar for panning a wide wallpaper preview: a button drawable in bgImage is dragged along
 * the bar, and the preview image moves the opposite way. The movement is scaled so the button's
 * full travel covers the part of the preview wider than the screen. setContext must run after
 * inflation to read the screen size, find bgImage and add the layout and touch listeners; setParms
 * then attaches the preview and recentres the button.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.wallpaper.BrowseMode;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;

public class WallpaperBrowseMovebar extends LinearLayout implements View.OnTouchListener {

    float buttonWidth;
    float buttonHeight;
    int viewWidth, viewHeight;
    WallPaperPreviewItem previewView;
    ImageView bgImage;
    DisplayMetrics metrics;
    Matrix barMatrix, previewMatrix;
    float offsetX;
    private float touchStartX = 0f;
    float[] matrixValues = new float[9];
    float scaleRatio = 0f;

    // scales the move button to the bar, centers it and recomputes the scroll ratio
    static void fitButtonToBar(WallpaperBrowseMovebar movebar) {
        // Example: a 600 x 60 bar and a 100 x 20 drawable give scales 3 and 3, a 300 x 60 button,
        // and a 150 px shift that centres it.
        int intrinsicHeight = movebar.getResources().getDrawable(R.drawable.wallpaper_movebar_button)
                .getIntrinsicHeight();
        int intrinsicWidth = movebar.getResources().getDrawable(R.drawable.wallpaper_movebar_button).getIntrinsicWidth();
        float scaleY = (float) movebar.viewHeight / intrinsicHeight;
        float scaleX = movebar.viewWidth / 2.0F / intrinsicWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        movebar.buttonHeight = intrinsicHeight * scaleY;
        movebar.buttonWidth = intrinsicWidth * scaleX;
        matrix.postTranslate((movebar.viewWidth - movebar.buttonWidth) / 2.0F, 0.0F);
        movebar.bgImage.setImageMatrix(matrix);
        movebar.barMatrix = movebar.bgImage.getImageMatrix();
        if (movebar.previewView != null) {
            try {
                // Button travel maps to the preview's excess width: a 1440 px preview on a 720 px
                // screen with 300 px of travel gives 2.4 preview pixels per button pixel.
                movebar.scaleRatio = (movebar.previewView.previewWidth - movebar.metrics.widthPixels)
                        / (movebar.viewWidth - movebar.buttonWidth);
            } catch (Exception e) {
                movebar.scaleRatio = 0.0F;
            }
            movebar.previewMatrix = movebar.previewView.getImageMatrix();
        }
    }

    public WallpaperBrowseMovebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperBrowseMovebar(Context context) {
        super(context);
    }

    public void setContext(Activity activity) {
        // Before this call metrics and barMatrix are null; setParms then falls back to a ratio of
        // 0 and skips recentring, and onTouch ignores touches.
        metrics = new DisplayMetrics();
        barMatrix = new Matrix();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        bgImage = (ImageView) findViewById(R.id.movebar_bg);
        final ViewTreeObserver vto = bgImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MovebarLayoutListener(this));
        bgImage.setOnTouchListener(this);
    }

    public void setParms(WallPaperPreviewItem previewView) {
        this.previewView = previewView;
        previewMatrix = this.previewView.getImageMatrix();
        try {
            scaleRatio = ((float) previewView.previewWidth - (float) metrics.widthPixels) / (viewWidth - buttonWidth);
        } catch (Exception e) {
            scaleRatio = 0f;
        }

        // The bar is made visible in every mode except BROWSE; it is never hidden here.
        if (WallPaperBrowseActivity.viewState != BrowseMode.BROWSE) {

            setVisibility(View.VISIBLE);
        }

        if (barMatrix == null) {
            return;
        }

        float[] tempValues = new float[9];
        barMatrix.getValues(tempValues);
        // Recentres the button: with a 600 px bar and a 300 px button the x translation becomes
        // 150, e.g. by a shift of -50 from 200.
        float tempOffsetX = (viewWidth - buttonWidth) / 2;

        if (tempValues[2] > tempOffsetX || tempValues[2] < tempOffsetX) {
            barMatrix.postTranslate(tempOffsetX - tempValues[2], 0);
            bgImage.invalidate();
        }
    }

    public WallPaperPreviewItem getWallpaperPreviewImageView() {
        return previewView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are always consumed, but are ignored until both matrices and a preview exist and
        // the preview allows scrolling.
        if (barMatrix == null || previewMatrix == null || previewView == null || previewView.scrollEnabled == false) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchStartX;
                barMatrix.getValues(matrixValues);
                // dx is clamped so the button stays within the bar: at x 250 with a 300 px button
                // on a 600 px bar, a move of 80 becomes 50.
                if (dx > 0 && matrixValues[2] + buttonWidth + dx > viewWidth) {
                    dx = viewWidth - buttonWidth - matrixValues[2];
                } else if (dx < 0 && matrixValues[2] + dx < 0) {
                    dx = -matrixValues[2];
                }
                // The preview moves opposite to the button by dx times scaleRatio; touchStartX is
                // then reset so each move event handles only the distance since the last one.
                previewMatrix.postTranslate(-dx * scaleRatio, 0);
                barMatrix.postTranslate(dx, 0);
                touchStartX = event.getX();
                offsetX += dx;
                bgImage.invalidate();
                previewView.invalidate();
                break;
        }
        return true;
    }

}
