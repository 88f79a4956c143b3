/*
 * Runnable that, on its first run for a banner, marks slot 1 loaded, sets pendingReloadTwo and
 * sends message 1 to the banner's handler.
 */
package com.zenlanor.cma.ads.widget;

final class BannerRefreshOneTask implements Runnable {


	final BannerAdsWidget banner;

	BannerRefreshOneTask(BannerAdsWidget banner1) {
		banner = banner1;
	}

	@Override
	public final void run() {

            if (!banner.slot1Loaded) {
                banner.pendingReloadTwo = true;
                banner.slot1Loaded = true;
                banner.handler.sendEmptyMessage(1);
            }
	}
}
