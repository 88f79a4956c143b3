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
        // 100 is the auto scroll: while the stack on the screen has several pages it flips to the
        // next one and comes again in 5 s. 1 and 2 (an ad slot filled) do not come: no ad fills.
        if (target == 100 && banner.itemViews.size() > 1 && banner.isAttachedToWindow()) {
            banner.refreshState();
            removeMessages(100);
            sendEmptyMessageDelayed(100, 5000L);
        }
    }
}
