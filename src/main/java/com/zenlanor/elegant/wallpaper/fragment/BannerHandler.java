/*
 * Advances the picks fragment's banner pager one page per message, wrapping after the third (item
 * 2 goes to 0), and reposts itself every 2000 ms while autoScrolling is true.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {

	BannerHandler(WallpaperPicksTabFragment wallpaperpickstabfragment) {
		super();
		outerFragment = wallpaperpickstabfragment;
	}
	
	final WallpaperPicksTabFragment outerFragment;
	
  public final void handleMessage(Message msg) {
      int i = ((outerFragment.bannerPager.getCurrentItem() + 1) % 3);
      outerFragment.bannerPager.setCurrentItem(i);
      if (outerFragment.autoScrolling) {
    	  outerFragment.bannerHandler.sendEmptyMessageDelayed(1, 2000);
      }
  };
}
