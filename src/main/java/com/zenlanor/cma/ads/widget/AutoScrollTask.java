/*
 * Runnable that keeps a banner widget reference; its run method does nothing.
 */
package com.zenlanor.cma.ads.widget;

final class AutoScrollTask implements Runnable {

    final BannerAdsWidget banner;
	AutoScrollTask(BannerAdsWidget banner) {
		this.banner =banner ;
	}

	@Override
	public final void run() {
	}
}
