package com.zenlanor.cma.ads.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BannerHandler extends Handler {
    final BannerAdsWidget banner;

    /**
     * Receives codes 1 and 2 from the refresh tasks, and 100 from showContent.
     */
    BannerHandler(BannerAdsWidget bannerAdsWidget, Looper looper) {
        super(looper);
        banner = bannerAdsWidget;
    }

    @Override
    public final void handleMessage(Message message) {
        int target = message.what;
    }
}
