/*
 * Shows locally stored themes and wallpapers as swipeable pages: each page is a child activity
 * started through a LocalActivityManager, and its decor view is placed in a ViewPager with a tab
 * indicator above it. The theme page and its title exist only when
 * ThemeWallpaperActivity.themesEnabled is true, so that flag must be set before this activity is
 * created. The lifecycle callbacks are forwarded to the manager so the embedded activities pause,
 * resume and are destroyed along with this one.
 */
package com.zenlanor.elegant;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.theme.MyThemes;
import com.zenlanor.elegant.util.ZoomOutPageTransformer;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;
import com.zenlanor.elegant.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LocalActivity extends FragmentActivity {
  /**
   * Title resource ids in page order; setupTabs reads it by page position.
   */
  public ArrayList<Integer> tabTitleIds = new ArrayList<Integer>();
  private ViewPager viewPager;
  private TabPageIndicator tabIndicator;
  private LocalActivityManager localActivityManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_local);
    // The saved state reaches the manager before setupTabs starts any child activity.
    localActivityManager = new LocalActivityManager(this, true);
    localActivityManager.dispatchCreate(savedInstanceState);
    if (ThemeWallpaperActivity.themesEnabled) {
      tabTitleIds.add(R.string.app_name);
    }
    tabTitleIds.add(R.string.wallpaper);
    viewPager = (ViewPager) findViewById(R.id.local_tab_pager);
    tabIndicator = (TabPageIndicator) this.findViewById(R.id.local_tab_indicator);
    setupTabs();
  }

  private void setupTabs() {
    List<View> views = new ArrayList<View>();
    if (ThemeWallpaperActivity.themesEnabled) {
      views.add(startTabActivity("theme", new Intent(this, MyThemes.class)));
    }
    views.add(startTabActivity("wallPaper", new Intent(this, WallPaperNativeActivity.class)));
    viewPager.setAdapter(new MyPagerAdapter(views));
    // A limit equal to the page count keeps all pages attached to the pager instead of removing
    // off-screen ones.
    viewPager.setOffscreenPageLimit(views.size());
    tabIndicator.setBackgroundResource(R.drawable.local_title_bg);
    tabIndicator.setTitleColorSelector(R.color.tabPageIndicator_color);
    // The loop runs over views, not tabTitleIds; both lists get the theme entry under the same
    // flag check, so with themes on there are two titles for two pages and otherwise one for one.
    for (int i = 0; i < views.size(); i++) {
      tabIndicator.addTitle(getString(tabTitleIds.get(i)));
    }
    tabIndicator.setViewPager(viewPager);
    // The support library in use has no setPageTransformer; the indicator, which holds the
    // pager's listener slot, passes the scrolling on to the transformer.
    tabIndicator.setOnPageChangeListener(new ZoomOutPageTransformer(viewPager));
  }

  private View startTabActivity(String identifier, Intent intent) {
    return localActivityManager.startActivity(identifier, intent).getDecorView();
  }

  @Override
  protected void onPause() {
    super.onPause();
    localActivityManager.dispatchPause(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    localActivityManager.dispatchResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    localActivityManager.dispatchDestroy(true);
  }

  private class MyPagerAdapter extends PagerAdapter {
    private List<View> views;

    public MyPagerAdapter(List<View> views) {
      this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same View object serves as the page key, which isViewFromObject matches by identity.
      container.addView(views.get(position), 0);
      return views.get(position);
    }

    @Override
    public int getCount() {
      return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      return arg0 == arg1;
    }
  }
}
