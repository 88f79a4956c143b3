/*
 * One banner page. It is a frame whose inflated layout holds a progress container, an ad flag, a
 * rounded placeholder image and three view stubs for different ad layouts. BannerAdsWidget
 * inflates one per page and asks isAdLoaded to choose which show event to send.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class BannerAdsWidgetItemView extends FrameLayout {
    
    private View progressContainer;
    private View adFlag;
    private RoundedImageView placeholderImage;
    private ViewStub installAdStub;
    private ViewStub contentAdStub;
    private ViewStub customAdStub;

    /**
     * This private field is written nowhere in this class, so isAdLoaded returns false and
     * BannerAdsWidget takes its wallpaper branch.
     */
    private boolean adLoaded;

    public BannerAdsWidgetItemView(Context context) {
        super(context);
    }

    public BannerAdsWidgetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdsWidgetItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout must contain every id looked up here; a missing progress container makes the line
     * below throw NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressContainer = findViewById(R.id.progress_container);
        adFlag = findViewById(R.id.widget_banner_ad_flag);
        placeholderImage = (RoundedImageView) findViewById(R.id.placeholder);
        installAdStub = (ViewStub) findViewById(R.id.installAdView);
        contentAdStub = (ViewStub) findViewById(R.id.contentAdView);
        customAdStub = (ViewStub) findViewById(R.id.customAdView);
        // The progress container is visible from the start, while the three stubs stay uninflated.
        progressContainer.setVisibility(VISIBLE);
    }

    public final boolean isAdLoaded() {
        return adLoaded;
    }
}
