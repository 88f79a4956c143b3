/*
 * Declares a final class with no fields or methods.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.beauty.center.WallpaperItem;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdsWidget extends LinearLayout implements ViewPager.OnPageChangeListener, IconRefreshListener {

    private WidgetViewPage viewPager;
    private AdsPagerAdapter pagerAdapter;

    volatile boolean pendingReloadOne = false;
    volatile boolean pendingReloadTwo = false;
    int itemCount = 0;

    List<BannerAdsWidgetItemView> itemViews = new ArrayList<BannerAdsWidgetItemView>();
    private List<WallpaperItem> wallpapers;
    boolean slot1Loaded = false;
    volatile boolean slot2Loaded = false;

    private volatile boolean slot3Loaded = false;
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms; it is used only as the delay before autoScrollTask runs
     * in showContent.
     */
    private final static Long REFRESH_INTERVAL = 1000 * 60 * 60 * 2L; // 2hours

    private Runnable refreshTaskOne = new BannerRefreshOneTask(this);

    private Runnable refreshTaskTwo = new BannerRefreshTwoTask(this);


    private Runnable autoScrollTask = new AutoScrollTask(this);
    private boolean deleted = false;

    public BannerAdsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerAdsWidget(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BannerAdsWidget(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        deleted = false;
        // The layout must hold a WidgetViewPage under this id, or the cast throws
        // ClassCastException.
        viewPager = (WidgetViewPage) findViewById(R.id.banner_ads_viewpager);
        viewPager.setOnPageChangeListener(this);
        // The adapter is built here but attached to the pager only in showContent.
        pagerAdapter = new AdsPagerAdapter(this);

    }

    public final void showContent() {
        Log.e("BannerAdsWidget", "onLauncherUiLoaded()");

        if (itemViews != null) itemViews.clear();
        if (SwitchService.getInstance().isSwitchEnabled("ulauncher_rightscreen_banners")) {
            itemCount = 5;
        } else {
            itemCount = 1;
        }
        // Each view is inflated with a null root, so it has no parent until the adapter adds it to
        // the pager.
        for (int j = 0; j < itemCount; j++) {
            BannerAdsWidgetItemView view = (BannerAdsWidgetItemView)LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_ads_item, null, false);

            itemViews.add(view);
        }
        pagerAdapter.notifyDataSetChanged();
        if (itemCount <= 1) {
            viewPager.setStackMode(1, Orientation.VERTICAL, OrientationFlags.ORIENTATION_TO_BOTTOM);
            viewPager.setAdapter(pagerAdapter);
        } else {

            viewPager.setStackMode(2, Orientation.VERTICAL, OrientationFlags.ORIENTATION_TO_BOTTOM);
            viewPager.setAdapter(pagerAdapter);
            // Starts in the middle of the 300 adapter pages without animation; with 5 items, 150 %
            // 5 = 0, so the first item shows.
            viewPager.setCurrentItem(150, false);
        }

        // deleted is cleared in onFinishInflate and set by hideContent, so a hidden widget posts
        // no new task.
        if (!this.deleted) {
            this.postDelayed(autoScrollTask, REFRESH_INTERVAL);
        }
        if (itemCount > 1){
            // The handler loop ends by itself after hideContent, because the handler acts on
            // message 100 only while itemViews holds more than one view.
            handler.sendEmptyMessageDelayed(100, 5000L);
        }

    }

    public final void hideContent() {

        slot1Loaded = false;
        slot2Loaded = false;
        slot3Loaded = false;
        if (wallpapers != null) {
            wallpapers.clear();
        }

        deleted = true;
        viewPager.stopAutoScroll();
        removeCallbacks( autoScrollTask );
        // After the clear, getCount returns 0, so the pager shows no pages once notified.
        itemViews.clear();
        pagerAdapter.notifyDataSetChanged();
        Log.e("BannerAdsWidget", "onDeleteFromWorkspace");
        Analytics.sendEvent("right_homescreen_banner","delete",null);
    }

    public final boolean isEditing() {
        return true;
    }

    /**
     * With several items this steps back one page. For example, 150 goes to 149, and 149 % 5 = 4
     * shows the last item. With one item it only reports an event.
     */
    public final void refreshState() {
        if (itemCount > 1) {
            int curItem = viewPager.getCurrentItem();
            int index = curItem - 1;
            // From page 0 it jumps to 150, the middle, rather than to 299.
            if (index < 0) index = 150;
            viewPager.setCurrentItem(index);
        } else if (itemCount == 1){
            if (itemViews == null || itemViews.size() == 0) return;

            if (itemViews.get(0).isAdLoaded()){
                Analytics.sendEvent("right_homescreen_banner","show","ads");
            }else {
                if (wallpapers != null && wallpapers.size() > 0) {
                    Analytics.sendEvent("right_homescreen_banner","show","wallpaper");
                }
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Sends "ads" when the selected item has an ad; otherwise it sends "wallpaper" only if the
        // wallpaper list is non-empty.
        int pageIndex = getPageIndex(position);
        if (itemViews == null || itemViews.isEmpty() || itemViews.size() < pageIndex + 1 ) return;

        if (itemViews.get(pageIndex).isAdLoaded()){
            Analytics.sendEvent("right_homescreen_banner","show","ads");
        }else {
            if (wallpapers != null && wallpapers.size() > 0) {
                Analytics.sendEvent("right_homescreen_banner","show","wallpaper");
            }
        }
    }

    /**
     * Bound to the main looper, so its messages run on the UI thread.
     */
    Handler handler = new BannerHandler(this, Looper.getMainLooper());

    /**
     * Maps a pager position to an item, for example 152 % 5 = 2. It throws ArithmeticException
     * when itemViews is empty, so callers must check that first.
     */
    final int getPageIndex(int position) {
        return position % itemViews.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public TextView getInnerTextViewForDockbar() {
        return null;
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {

    }

    public static class AdsPagerAdapter extends PagerAdapter {

    	final BannerAdsWidget banner;

    	public AdsPagerAdapter(BannerAdsWidget widget) {
    		banner = widget;
    	}

    	@Override
    	public int getCount() {
    		if (banner.itemViews == null || banner.itemViews.size() == 0) {
    			return 0;
    		}
    		// One item gives one page. More items give 300 virtual pages that cycle through the
    		// same views.
    		return banner.itemCount == 1 ? 1 : 300;
    	}

    	@Override
    	public boolean isViewFromObject(View view, Object object) {
    		return view == object;
    	}

    	/**
    	 * Views stay attached here; instantiateItem moves a view when it is needed for another
    	 * position.
    	 */
    	@Override
    	public void destroyItem(ViewGroup viewGroup,
    			int position, Object object) {
    	}

    	@Override
    	public Object instantiateItem(ViewGroup container, int position) {
    		if (banner.itemViews == null || banner.itemViews.isEmpty()) {
    			return null;
    		}

    		int pageIndex = banner.getPageIndex(position);
    		View itemView = banner.itemViews.get(pageIndex);
    		// The same view serves several positions (150 and 155 with 5 items), so it is detached
    		// from its old parent first; addView would throw IllegalStateException otherwise.
    		ViewGroup parent = (ViewGroup) itemView.getParent();
    		if (parent != null) {
    			parent.removeView(itemView);
    		}
    		// Index 0 puts the view beneath the pager's other children.
    		container.addView(itemView, 0);
    		return itemView;
    	}
    }
}
