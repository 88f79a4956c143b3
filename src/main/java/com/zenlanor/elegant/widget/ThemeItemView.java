/*
 * Inflates its layout into itself and keeps the child views. bindAction makes the whole cell
 * answer taps and hides the option button; bindOption turns cell taps off and shows the option
 * button. During a download, showLoading switches to the grey copy. Each setProgress call paints
 * the finished share of the colour preview into that grey bitmap in place, so colour builds up
 * from the bottom.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.R;

/**
 * Cell of the local theme grid: the preview, an overlay used by the "more themes" cell, a
 * delete badge, a progress label and an option button under the preview. While a theme
 * downloads its preview shows in grey, filling with colour from the bottom as it progresses.
 */
public class ThemeItemView extends FrameLayout {

    public final RecyclingImageView imageView;

    public final View overlayView;

    /** Preview in colour and in grey, with a canvas on the grey copy; set by the adapter. */
    public Bitmap colorBitmap;

    public Bitmap grayBitmap;

    /**
     * Must draw onto grayBitmap, since setProgress draws through this canvas and then shows
     * grayBitmap.
     */
    public Canvas grayCanvas;

    private final View deleteView;

    private final TextView progressView;

    private final TextView optionView;

    public ThemeItemView(Context context) {
        super(context);
        inflate(context, R.layout.elegant_theme_item, this);
        imageView = (RecyclingImageView) findViewById(R.id.theme_item_image);
        overlayView = findViewById(R.id.theme_item_overlay);
        deleteView = findViewById(R.id.theme_item_delete);
        progressView = (TextView) findViewById(R.id.theme_item_progress);
        optionView = (TextView) findViewById(R.id.theme_item_option);
    }

    public void showDelete() {
        deleteView.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        deleteView.setVisibility(View.GONE);
    }

    /**
     * The whole cell answers taps; kind 0 is the "more themes" cell, 1 a theme.
     */
    public void bindAction(int kind, View.OnClickListener listener) {
        setOnClickListener(listener);
        optionView.setVisibility(View.GONE);
    }

    /**
     * The option button answers taps: kind 1 applies a ready theme, kind 0 stands for a
     * download in progress.
     */
    public void bindOption(int kind, View.OnClickListener listener) {
        // setOnClickListener makes a view clickable even when given null, so setClickable(false)
        // has to come after it or the cell still swallows taps.
        setOnClickListener(null);
        setClickable(false);
        optionView.setVisibility(View.VISIBLE);
        // Any kind other than 1 shows the downloading text.
        optionView.setText(kind == 1 ? R.string.elegant_apply_theme : R.string.elegant_downloading);
        optionView.setOnClickListener(listener);
    }

    /**
     * A quick tap on the preview applies the theme at this position.
     */
    public void bindTouchListener(int position, View.OnTouchListener listener) {
        // The listener goes on the image only, not on the whole cell.
        imageView.setOnTouchListener(listener);
    }

    public void showReady() {
        progressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        progressView.setText("0%");
        // Without a grey copy, the current image stays as it is.
        if (grayBitmap != null) {
            imageView.setImageBitmap(grayBitmap);
        }
    }

    public void setProgress(long downloaded, long total) {
        // A zero or negative total is ignored, which also avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        // Example: 512 of 2048 shows "25%".
        progressView.setText(downloaded * 100 / total + "%");
        if (colorBitmap != null && grayCanvas != null) {
            int height = colorBitmap.getHeight();
            // Example: height 400 at a quarter done gives top 300, a 100-pixel strip at the
            // bottom; source and destination rects are the same, so the colour lands in place.
            Rect done = new Rect(0, height - (int) (height * downloaded / total),
                    colorBitmap.getWidth(), height);
            // This changes the grey bitmap permanently; getting it back to grey means building it
            // again.
            grayCanvas.drawBitmap(colorBitmap, done, done, null);
            // Setting the bitmap again makes the view show the changed pixels.
            imageView.setImageBitmap(grayBitmap);
        }
    }
}
