/*
 * Inflates a download item layout into this RelativeLayout and offers calls that switch its parts
 * between states. One image view serves as either a delete button or a home button. A progress
 * overlay and percentage text are shown, filled and hidden around a download. A bottom bar takes
 * its text and click listener from a numeric state. Progress drawing uses the public grayBitmap,
 * coloredBitmap and canvas fields, which callers fill before calling updateProgress.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.R;

public final class DownloadCakeView extends RelativeLayout {

    private Context context;

    private ImageView cakeIcon;
    public RecyclingImageView cakeImage;
    public ImageView coronaView;
    public TextView progressText;
    public TextView descriptionText;
    public ImageView moreButton;

    public Bitmap grayBitmap;
    public Bitmap coloredBitmap;
    public Canvas canvas;
    private ViewGroup applyBarLayout;

    private int lastProgress = 0;
    public int progress;
    public int remaining;

    public DownloadCakeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views here, so the lookups below
        // search those new children.
        final View view = View.inflate(context, R.layout.item_download_cake, this);

        cakeIcon = (ImageView) view.findViewById(R.id.iv_home_download_cake);
        cakeImage = (RecyclingImageView) view.findViewById(R.id.iv_item_download_cake);
        coronaView = (ImageView) view.findViewById(R.id.iv_corona_center);

        progressText = (TextView) view.findViewById(R.id.tv_progress_item_download_cake);
        descriptionText = (TextView) view.findViewById(R.id.tv_description_item_download_cake);

        moreButton = (ImageView) view.findViewById(R.id.btn_more_themes);
        applyBarLayout = (ViewGroup) view.findViewById(R.id.download_layout);
    }

    /**
     * Also switches the bar text to the downloading string; hideDownloadProgress leaves that text
     * as it is.
     */
    public final void showDownloadProgress() {
        coronaView.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        ((TextView) applyBarLayout.findViewById(R.id.apply_bar_text))
                .setText(R.string.txt_item_download_bottom_downloading);
    }

    /**
     * Turns byte counts into whole percentages and reveals that share of grayBitmap from the
     * bottom up. E.g. totalSize 200 and current 50 give progress 25 and remaining 75; with a
     * 400-pixel-high bitmap the clip starts at row 300, so the bottom 100 rows are drawn and the
     * text reads 25%.
     */
    public final void updateProgress(long totalSize, long currentDownloadSize) {
        // A zero or negative total is skipped, which avoids dividing by zero.
        if (totalSize > 0) {
            progress = (int) (100 * currentDownloadSize / totalSize);
            if (progress > lastProgress) {
                // progress is already stored at this point, even when the drawing is skipped.
                if (coloredBitmap == null)
                    return;
                remaining = (int) (100 * (totalSize - currentDownloadSize) / totalSize);
                // Draw only the lower part of the bitmap, in proportion to the downloaded share
                canvas.save();
                canvas.clipRect(0, grayBitmap.getHeight() * remaining / 100,
                        grayBitmap.getWidth(), grayBitmap.getHeight());
                canvas.drawBitmap(grayBitmap, 0, 0, null);
                // save and restore keep the clip from limiting later drawing on the shared canvas.
                canvas.restore();
                cakeImage.setImageBitmap(coloredBitmap);

                progressText.setText(progress + "%");
            }
        }
    }

    public final void hideDownloadProgress() {
        coronaView.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    public final void setDeleteButton(int position, OnTouchListener listener) {
        cakeIcon.setVisibility(View.VISIBLE);
        cakeIcon.setImageResource(R.drawable.ic_btn_wallpaper_delete);
        // The position tag lets one shared touch listener tell which item's icon was touched.
        cakeIcon.setTag(position);
        cakeIcon.setOnTouchListener(listener);
    }

    public final void showHomeButton() {
        cakeIcon.setVisibility(View.VISIBLE);
        cakeIcon.setImageResource(R.drawable.ic_btn_wallpaper_home);
        cakeIcon.setOnClickListener(null);
    }

    public final void hideHomeButton() {
        cakeIcon.setVisibility(View.GONE);
        cakeIcon.setOnClickListener(null);
    }

    /**
     * Only state 0 makes the bar clickable, showing the more-themes text; state 1 shows the in-use
     * text with no listener.
     */
    public final void setThemeBarState(int state, OnClickListener listener) {
        int textId = 0;

        // Clearing first means a listener from an earlier state does not outlast a state change.
        applyBarLayout.setOnClickListener(null);
        switch (state) {
            case 0:
                textId = R.string.theme_more_theme;
                applyBarLayout.setOnClickListener(listener);
                break;

            case 1:
                textId = R.string.txt_item_download_bottom_inUse;
                applyBarLayout.setOnClickListener(null);
                break;
            default:
                break;
        }

        ((TextView) applyBarLayout.findViewById(R.id.apply_bar_text)).setText(textId);
    }

    /**
     * Only state 1 shows the apply text and attaches the listener; state 0 shows the downloading
     * text and stays unclickable.
     */
    public final void setDownloadBarState(int state, OnClickListener listener) {
        int textId = 0;

        applyBarLayout.setOnClickListener(null);
        switch (state) {
            case 0:
                textId = R.string.txt_item_download_bottom_downloading;
                applyBarLayout.setOnClickListener(null);
                break;

            case 1:
                textId = R.string.txt_item_download_bottom_apply;
                applyBarLayout.setOnClickListener(listener);
                break;
            default:
                break;
        }

        ((TextView) applyBarLayout.findViewById(R.id.apply_bar_text)).setText(textId);

    }

}
