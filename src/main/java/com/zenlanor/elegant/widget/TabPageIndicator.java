/*
 * Horizontally scrolling tab strip that stays in step with a ViewPager. Titles are collected with
 * addTitle, then setViewPager builds one TabView per title in an inner LinearLayout and registers
 * the indicator as the pager's page-change listener. Page selection ends in setCurrentItem, which
 * restyles every tab and posts a ScrollToTabRunnable for the selected one. onMeasure works out
 * tabMaxWidth, which each TabView reads when it measures itself. Page events are passed on to the
 * listener set with setOnPageChangeListener.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenlanor.elegant.R;

import java.util.ArrayList;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
  private ViewPager.OnPageChangeListener pageChangeListener;
  private final View.OnClickListener tabClickListener;
  private final LinearLayout tabContainer;
  private int currentItem;
  ViewPager viewPager;
  /**
   * Pending scroll to the selected tab; at most one is queued, because setCurrentItem removes the
   * previous one before posting a new one.
   */
  Runnable scrollRunnable;

  int tabMaxWidth;
  private int lineMargin = 0;
  private float density;
  private Paint paint;
  private OnTabReselectedListener reselectedListener;

  public void setOnTabReselectedListener(OnTabReselectedListener paramTabReselectedListener) {
    this.reselectedListener = paramTabReselectedListener;
  }

  public void setTitleColorSelector(int titleColorRes) {
    this.titleColorRes = titleColorRes;
  }

  public void setTitleBgSelector(int titleBgRes) {
    this.titleBgRes = titleBgRes;
  }

  public void setLineMargin(int paramInt) {
    this.lineMargin = paramInt;
  }

  public TabPageIndicator(Context paramContext) {
    this(paramContext, null);
  }

  private RectF indicatorRect = new RectF();
  private int scrollPosition = 0;
  private float positionOffset = 0f;

  public void setPaintColor(int paramInt) {
    if (this.paint != null) {
      this.paint.setColor(paramInt);
    }
  }

  /**
   * Tab labels in page order; setViewPager builds tabs from this list, not from the adapter's
   * count, so titles have to be added before it is called.
   */
  private ArrayList<String> titles = new ArrayList<String>();
  private int titleColorRes = 0;
  private int titleBgRes = 0;
  private int defaultTitleColor = R.color.tabPageIndicator_default_color;

  public final void addTitle(String title) {
    titles.add(title);
  }

  public TabPageIndicator(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    setHorizontalScrollBarEnabled(false);
    this.tabClickListener = new TabClickListener(this);
    this.paint = new Paint(1);
    this.paint
            .setColor(paramContext.getResources().getColor(R.color.tabPageIndicator_color));
    this.density = paramContext.getResources().getDisplayMetrics().density;
    // The container gets the indicator's attribute set and is added wrap-content wide and
    // match-parent tall (-2, -1), so it can grow past the visible width and scroll.
    this.tabContainer = new LinearLayout(paramContext, paramAttributeSet);
    addView(this.tabContainer, new ViewGroup.LayoutParams(-2, -1));
  }

  @Override
  protected void dispatchDraw(Canvas paramCanvas) {
    super.dispatchDraw(paramCanvas);
  }

  public void onMeasure(int paramInt1, int paramInt2) {
    // 1073741824 is MeasureSpec.EXACTLY: with an exact width the container is stretched to fill
    // the viewport.
    boolean bool = View.MeasureSpec.getMode(paramInt1) == 1073741824;
    setFillViewport(bool);
    int i = this.tabContainer.getChildCount();
    // The cap applies only with two or more tabs and a bounded width; otherwise it is -1, which
    // TabView treats as no cap. With more than two tabs each may take 40% of the width, e.g. 400
    // px of 1000; with exactly two, half, e.g. 500.
    if ((i > 1)
            && ((View.MeasureSpec.getMode(paramInt1) == View.MeasureSpec.EXACTLY) || (View.MeasureSpec.getMode(paramInt1) == View.MeasureSpec.AT_MOST))) {
      if (i > 2)
        this.tabMaxWidth = ((int) (0.4F * View.MeasureSpec.getSize(paramInt1)));
      else
        this.tabMaxWidth = (View.MeasureSpec.getSize(paramInt1) / 2);
    } else {
      this.tabMaxWidth = -1;
    }
    int j = getMeasuredWidth();
    super.onMeasure(paramInt1, paramInt2);
    int k = getMeasuredWidth();
    // When the viewport is filled and the measured width changed, the selected tab is set again so
    // its scroll is recomputed for the new width.
    if ((bool) && (j != k))
      setCurrentItem(this.currentItem);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.scrollRunnable != null)
      post(this.scrollRunnable);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.scrollRunnable != null)
      removeCallbacks(this.scrollRunnable);
  }

  public void onPageScrollStateChanged(int paramInt) {
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageScrollStateChanged(paramInt);
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    this.scrollPosition = paramInt1;
    this.positionOffset = paramFloat;
    invalidate();
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
  }

  public void onPageSelected(int paramInt) {
    setCurrentItem(paramInt);
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageSelected(paramInt);
  }

  /**
   * pager must not be null, since its adapter is read unconditionally. Passing the pager already
   * attached rebuilds nothing; a pager without an adapter only causes the previous pager to lose
   * its listener, and no tabs are built.
   */
  public void setViewPager(ViewPager pager) {
    if (this.viewPager != pager) {
      if (this.viewPager != null) {
        this.viewPager.setOnPageChangeListener(null);
      }

      PagerAdapter localPagerAdapter = pager.getAdapter();
      if (localPagerAdapter != null) {
        this.viewPager = pager;
        this.viewPager.setOnPageChangeListener(this);
        // All tabs are rebuilt from titles, and each tab's view id and position field equal its
        // index.
        this.tabContainer.removeAllViews();

        int i = titles.size();
        for (int j = 0; j < i; j++) {
          CharSequence str = titles.get(j);
          if (str == null)
            str = emptyTitle;
          TabView localTabView = new TabView(this, getContext());
          localTabView.position = j;
          localTabView.setId(j);
          localTabView.setFocusable(true);
          localTabView.setOnClickListener(this.tabClickListener);
          localTabView.setText(str);
          localTabView.setSingleLine();
          localTabView.setEllipsize(TextUtils.TruncateAt.END);
          localTabView.setGravity(Gravity.CENTER);
          if (this.titleColorRes > 0)
            localTabView.setTextColor(getResources().getColorStateList(this.titleColorRes));
          if (this.titleBgRes > 0)
            localTabView.setBackgroundResource(this.titleBgRes);
          localTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  getResources().getDimension(R.dimen.tabPageIndicator_text_size));
          // Each tab is as wide as its title, and weight 1 shares the row's rest equally.
          this.tabContainer.addView(localTabView, new LinearLayout.LayoutParams(-2, -1, 1.0F));
        }

        // Keeps the remembered selection valid for the new count, e.g. item 4 with 3 titles
        // becomes 2; with no titles it becomes -1 and no tab matches it.
        if (this.currentItem >= i) {
          this.currentItem = (i - 1);
        }
        setCurrentItem(this.currentItem);
        requestLayout();
      }
    }
  }

  public void setCurrentItem(int paramInt) {
    // Before setViewPager has attached a pager this does nothing, not even recording the index.
    if (this.viewPager == null)
      return;
    this.currentItem = paramInt;
    this.viewPager.setCurrentItem(paramInt);

    int i = this.tabContainer.getChildCount();
    for (int j = 0; j < i; j++) {
      TabView localTabView = (TabView) this.tabContainer.getChildAt(j);
      boolean bool = j == paramInt;
      localTabView.setSelected(bool);

      // the selected tab is drawn with the title color and a larger text size
      if (j == paramInt) {
        // Applies titleColorRes only when it is set, like the check in setViewPager.
        if (this.titleColorRes > 0)
          localTabView.setTextColor(getResources().getColorStateList(this.titleColorRes));
        localTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      } else {
        localTabView.setTextColor(getResources().getColorStateList(this.defaultTitleColor));
        localTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.tabPageIndicator_text_size));
      }

      if (!bool) {
        continue;
      }
      // Scrolling to the selected tab is deferred by posting, and the previous pending scroll is
      // cancelled so only the latest selection is scrolled to.
      View localView = this.tabContainer.getChildAt(paramInt);
      if (this.scrollRunnable != null)
        removeCallbacks(this.scrollRunnable);
      this.scrollRunnable = new ScrollToTabRunnable(this, localView);
      post(this.scrollRunnable);
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener) {
    this.pageChangeListener = paramOnPageChangeListener;
  }

  public final void setTabDot(int paramInt, boolean paramboolean) {
    // Negative indexes and indexes past the end are ignored; an index equal to the child count
    // gets null from getChildAt, which fails the instanceof check, so it is ignored too.
    if ((paramInt < 0) || (paramInt > this.tabContainer.getChildCount()))
      return;
    View localView = this.tabContainer.getChildAt(paramInt);
    if ((localView instanceof TabView))
      ((TabView) localView).setShowDot(paramboolean);
  }

  private static final CharSequence emptyTitle = "";

}
