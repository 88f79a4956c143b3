/*
 * Runnable that, on its first run for a banner, marks slot 2 loaded, sets pendingReloadOne and
 * sends message 2 to the banner's handler.
 */
package com.zenlanor.cma.ads.widget;

final class BannerRefreshTwoTask implements Runnable {


	final BannerAdsWidget banner;

	BannerRefreshTwoTask(BannerAdsWidget banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {

            if (!banner.slot2Loaded) {
                banner.pendingReloadOne = true;
                banner.slot2Loaded = true;
                banner.handler.sendEmptyMessage(2);
            }
	}
}
