/*
 * Handles taps on the tab views of a TabPageIndicator. It moves the indicator's ViewPager to the
 * tapped tab's position and logs a click event whose group depends on the adapter's page count.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

import com.zenlanor.elegant.analytics.Analytics;

final class TabClickListener
  implements View.OnClickListener
{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public final void onClick(View view)
  {
    // The cast requires this listener to be attached only to TabView instances.
    TabView tabView = (TabView)view;
    this.indicator.viewPager.getCurrentItem();
    int position = tabView.getPosition();
    this.indicator.viewPager.setCurrentItem(position);
    // A count of 3 logs under wallpaper_page, 2 under local_page and any other count under
    // theme_page, e.g. click_1_btn for position 1.
    if (indicator.viewPager.getAdapter().getCount() == 3)
      Analytics.logEvent("wallpaper_page", "click", String.format("click_%s_btn", new Object[]{Integer.valueOf(tabView.getPosition())}));
    else if (indicator.viewPager.getAdapter().getCount() == 2)
      Analytics.logEvent("local_page", "click", String.format("click_%s_btn", new Object[]{Integer.valueOf(tabView.getPosition())}));
    else
      Analytics.logEvent("theme_page", "click", String.format("click_%s_btn", new Object[]{Integer.valueOf(tabView.getPosition())}));
  }
}
