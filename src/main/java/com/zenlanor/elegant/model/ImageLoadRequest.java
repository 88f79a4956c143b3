/*
 * Bundles the target view, url, size and placeholder for one image load into an immutable value.
 */
package com.zenlanor.elegant.model;

import com.android.volley.custom.RecyclingImageView;

/**
 * What to load into which view: the url, the target size and the image shown until it arrives
 * (also shown when loading fails).
 */
public class ImageLoadRequest {

    public final RecyclingImageView view;

    public final String url;

    public final int width;

    public final int height;

    public final int fallbackResId;

    public final int errorResId;

    public ImageLoadRequest(RecyclingImageView view, String url, int width, int height,
            int fallbackResId) {
        this.view = view;
        this.url = url;
        this.width = width;
        this.height = height;
        this.fallbackResId = fallbackResId;
        // The only constructor takes a single resource id, so the error image is always the same
        // as the fallback image.
        this.errorResId = fallbackResId;
    }
}
