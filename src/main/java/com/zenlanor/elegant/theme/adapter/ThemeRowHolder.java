/*
 * Caches a row's container and, for each of the left, center and right columns, its column view,
 * preview image, name, download button and clickable frame, so ThemeRowAdapter.getView finds these
 * views once per inflated row and reuses them when the row is recycled.
 */
package com.zenlanor.elegant.theme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class ThemeRowHolder {
    final ThemeRowAdapter adapter;
    public LinearLayout row;
    public View leftColumn;
    public RecyclingImageView leftPreview;
    public TextView leftName;
    public LinearLayout leftDownload;
    public View leftFrame;
    public View centerColumn;
    public RecyclingImageView centerPreview;
    public TextView centerName;
    public LinearLayout centerDownload;
    public View centerFrame;
    public View rightColumn;
    public RecyclingImageView rightPreview;
    public TextView rightName;
    public LinearLayout rightDownload;
    public View rightFrame;

    ThemeRowHolder(ThemeRowAdapter adapter) {
        this.adapter = adapter;
    }
}
