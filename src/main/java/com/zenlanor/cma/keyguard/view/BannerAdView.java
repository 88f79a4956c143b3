/*
 * Wraps a single ImageView in a frame and keeps the ad object it was built with. Callers fetch the
 * image view to fill it and the ad to act on it. The optimized flag only chooses how the image
 * scales.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The lock screen's ad banner: an image in a frame, for an ad object from the ad SDK (which here
 * never delivers one). In the optimized layout the image is shown cropped to fill.
 */
public class BannerAdView extends FrameLayout {
    private final ImageView imageView;
    private final Object ad;

    public BannerAdView(Context context, Object ad, boolean optimized) {
        super(context);
        this.ad = ad;
        imageView = new ImageView(context);
        imageView.setScaleType(optimized ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // Full width, with the height following the image, so the frame is as tall as the picture
        // it shows.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getBannerImageView() {
        return imageView;
    }

    public BannerAdView getBannerView() {
        return this;
    }

    public Object getAd() {
        return ad;
    }
}
