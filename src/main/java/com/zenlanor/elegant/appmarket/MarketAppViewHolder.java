/*
 * Caches the views of one market app row, including card layout, icons, texts and rating bar, so
 * recycled rows reuse them without repeated lookups.
 */
package com.zenlanor.elegant.appmarket;

import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class MarketAppViewHolder {
    public RecyclingImageView icon;
    public RecyclingImageView tagIcon;
    public TextView title;
    public TextView description;
    public TextView downloadIcon;
    public TextView status;
    public TextView count;
    public RatingBar ratingBar;
    public RelativeLayout itemLayout;

    MarketAppViewHolder() {

    }
}
