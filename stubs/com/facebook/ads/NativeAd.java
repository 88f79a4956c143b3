// Stand-in for the Facebook Audience Network SDK, which is not served here.
// An ad never loads: loadAd reports an error to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO, ALL
    }

    public static class Image {
        public String getUrl() {
            return null;
        }
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onError(NativeAd.this, new AdError(1001, "No fill: ad service not available"));
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /**
     * Does nothing here; the SDK makes these views open the ad.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /**
     * Leaves the view as it is; the SDK loads the image into it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
