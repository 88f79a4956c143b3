/*
 * Draws one indicator dot per page of a PagedView and replaces the dots with a scrubbing strip
 * after a horizontal drag. setPageCountAndCurrent clamps the current page and rebuildDots
 * recreates every dot, picking the current, normal, home or add image per page. setCurrentPage
 * changes only the old and new dots, with an optional scale animation. While thumbView is set,
 * touches go to the strip and the dots are hidden, until hideThumbnails restores them.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.LauncherUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public class ScreenNumView extends LinearLayout {
	private int currentPage = 0;
	private int pageCount;
	private Drawable otherPageIndicator;
	private Drawable currentPageHollow;
	private Drawable currentPageDefault;
	private Drawable addIndicator;
	private Drawable dotHome;
	Drawable dotNormal;
	private Drawable homeSelected;
	private Drawable homeNormal;
	private Drawable homeNormalWhite;
	/**
	 * Static, so each new instance rewrites the shared width and height from resources in
	 * initialize.
	 */
	private static int dotWidth;
	private static int dotHeight;
	/**
	 * Padding around each dot: every dot cell is dotWidth plus two gaps wide and dotHeight plus
	 * six gaps tall.
	 */
	private int dotGap;
	private Context context;
	private Launcher launcher;
	private boolean useDotIndicators;
	/**
	 * Index i holds the dot for page i; setCurrentPage and refreshDots look dots up by page
	 * number.
	 */
	ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
	private ArrayList<Drawable> dotDrawables = new ArrayList<Drawable>();
	/**
	 * Colors and drawables are cycled by page index: page 9 takes color 9 % 8 = 1 and drawable 9 %
	 * 7 = 2.
	 */
	String[] dotColors = { "#00aeff", "#ff3afd", "#ff0000", "#ffb605",
			"#99cf42", "#a570f4", "#7a7a7a", "#ff8c12" };
	int[] dotResIds = { R.drawable.dot1, R.drawable.dot2, R.drawable.dot3,
			R.drawable.dot4, R.drawable.dot5, R.drawable.dot6, R.drawable.dot7 };
	boolean colorfulDots = false;
	/**
	 * Non-null only while the scrubbing strip is shown; the touch methods check it to decide who
	 * handles events.
	 */
	PageScrollIndicator thumbView;
	PagedView pagedView;
	/**
	 * Set to -1 when no earlier move sample exists, so the first move after a reset only records a
	 * position.
	 */
	protected float lastTouchX;
	int downX;
	/**
	 * Horizontal movement, in pixels, between two move events that opens the scrubbing strip.
	 */
	private int touchSlop;
	private boolean hasExtraEmptyCell;

	public ScreenNumView(Context context) {
		super(context);
		initialize(context);
	}

	public ScreenNumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initialize(context);
	}

	public ScreenNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public void setPagedView(PagedView pagedView) {
		this.pagedView = pagedView;
	}

	/**
	 * Shows the paged view's current page count and page again.
	 */
	public final void refresh() {
		if (pagedView != null) {
			setPageCountAndCurrent(pagedView.getPageCount(), pagedView.getCurrentPage());
		}
	}

	public void setHasExtraEmptyCell(boolean hasExtraEmptyCell) {
		this.hasExtraEmptyCell = hasExtraEmptyCell;
	}

	/**
	 * The context is stored first because the resource lookups below read it.
	 */
	private void initialize(Context context) {
		this.context = context;
		if (context instanceof Launcher) {
			launcher = (Launcher) context;
		}
		this.useDotIndicators = false;
		touchSlop = LauncherUtils.dpToPx(5);

		Resources resources = this.context.getResources();
		dotWidth = resources.getDimensionPixelSize(R.dimen.screen_dot_width);
		dotHeight = resources.getDimensionPixelSize(R.dimen.screen_dot_heigh);
		dotGap = resources.getDimensionPixelSize(R.dimen.screen_dot_move_gap);
		otherPageIndicator = resources
				.getDrawable(R.drawable.ic_other_page_indicator_hollow);
		currentPageHollow = resources
				.getDrawable(R.drawable.ic_current_page_indicator_hollow);
		currentPageDefault = resources
				.getDrawable(R.drawable.ic_current_page_indicator_default);
		homeSelected = resources
				.getDrawable(R.drawable.ic_home_page_indicator_select);
		homeNormal = resources
				.getDrawable(R.drawable.ic_home_page_indicator_normal);
		homeNormalWhite = resources
				.getDrawable(R.drawable.ic_home_page_indicator_normal_white);
		addIndicator = resources.getDrawable(R.drawable.ic_pageindicator_add);
		dotNormal = resources.getDrawable(R.drawable.new_dot_normal);
		dotHome = resources.getDrawable(R.drawable.new_dot_home);
	}

	public final void resetDotMode() {
		this.useDotIndicators = false;
	}

	private void setChildrenVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(visibility);
		}
	}

	public void setDefaultPointerImage(int id) {
		if (context != null) {
			this.otherPageIndicator = context.getResources().getDrawable(id);
		}
		rebuildDots();
	}

	public void setCurrentPointerImage(int id) {
		if (context != null) {
			this.currentPageHollow = context.getResources().getDrawable(id);
		}
		rebuildDots();
	}

	/**
	 * Clamps the current page into range: 3 pages with current 5 gives 2, and -1 gives 0. With 0
	 * pages the second clamp leaves -1, so no dot is marked current.
	 */
	public final void setPageCountAndCurrent(int num, int currentNum) {
		currentPage = currentNum;
		if (currentPage < 0) {
			currentPage = 0;
		}
		if (currentPage >= num) {
			currentPage = num - 1;
		}

		this.pageCount = num;
		this.setOrientation(LinearLayout.HORIZONTAL);
		rebuildDots();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (launcher != null && launcher.isWorkspaceLocked()) {
			return true;
		}
		if (thumbView != null) {
			lastTouchX = -1;
			thumbView.handleTouch(ev);
			return false;
		}
		final int action = ev.getAction();
		final int acitonMasked = action & MotionEvent.ACTION_MASK;
		switch (acitonMasked) {
		case MotionEvent.ACTION_DOWN: {
			downX = (int) ev.getX();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float newX = ev.getX();
			if (lastTouchX > 0 && Math.abs(lastTouchX - newX) > touchSlop) {
				showThumbnails(-1);
			}
			lastTouchX = newX;
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchX = -1;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (thumbView != null) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only a Workspace has a home page, so other paged views never get the home images.
	 */
	private boolean isHomePage(int i) {
		return i == Launcher.DEFAULT_SCREEN
				&& this.pagedView instanceof Workspace;
	}

	/**
	 * Clears the views and both lists before rebuilding, so dotViews always matches the page
	 * count.
	 */
	private void rebuildDots() {
		removeAllViews();
		dotViews.clear();
		dotDrawables.clear();
		for (int i = 0; i < pageCount; i++) {
			ImageView dotView = new ImageView(context);
			dotView.setScaleType(ImageView.ScaleType.CENTER);
			if (this.useDotIndicators) {
				Drawable pointerImage;
				if (this.colorfulDots) {
					int index;
					if (i < dotColors.length) {
						index = i;
					} else {
						index = i % dotColors.length;
					}
					String color = dotColors[index];
					GradientDrawable dot = new GradientDrawable();
					pointerImage = dot;
					dot.setColor(Color.parseColor(color));
					dot.setShape(GradientDrawable.OVAL);
					dot.setSize(dotWidth / 2, dotHeight / 2);
				} else {
					int resId;
					if (i < dotResIds.length) {
						resId = i;
					} else {
						resId = i % dotResIds.length;
					}
					pointerImage = getResources().getDrawable(dotResIds[resId]);
				}
				this.dotDrawables.add(pointerImage);
				if (i == this.currentPage) {
					if (isHomePage(i)) {
						dotView.setImageDrawable(homeSelected);
					} else {
						dotView.setImageDrawable(currentPageDefault);
					}
				} else if (isHomePage(i)) {
					dotView.setImageDrawable(homeNormal);
				} else {
					dotView.setImageDrawable(pointerImage);
				}
			} else {
				if (i == this.currentPage) {
					dotView.setImageDrawable(dotHome);
				} else {
					dotView.setImageDrawable(dotNormal);
				}
			}
			// The add icon overrides whichever image was chosen above for that page.
			if (isExtraCell(i)) {
				dotView.setImageDrawable(addIndicator);
			}
			dotView.setOnClickListener(new DotClickListener(this, i));
			dotView.setOnLongClickListener(new DotLongClickListener(this));
			dotViews.add(dotView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dotWidth + (dotGap * 2), dotHeight + (dotGap * 6));
			dotView.setPadding(dotGap, dotGap * 3, dotGap, dotGap * 3);
			this.addView(dotView, params);
		}
		requestLayout();
	}

	/**
	 * Hides the dots and adds a strip 172 dp wide, trimmed to a multiple of the page count so each
	 * page gets a whole slice: 430 px and 6 pages give 426 px in 71 px slices. moveX is passed on
	 * to the strip.
	 */
	final void showThumbnails(int moveX) {
		if (pagedView != null && pagedView.getPageCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof PageScrollIndicator) {
					removeView(child);
				}
			}
			thumbView = new PageScrollIndicator(context);
			thumbView.setPageView(pagedView);
			thumbView.screenNumView = this;
			setChildrenVisibility(View.GONE);
			int width = LauncherUtils.dpToPx(172);
			int height = LauncherUtils.dpToPx(26);
			int size = pagedView.getPageCount();
			width -= (width % size);
			this.getLayoutParams().width = width;
			thumbView.updateThumb(width, width / size, moveX);
			LayoutParams params = new LayoutParams(width, height);
			addView(thumbView, params);
		}
	}

	public final boolean isThumbShown() {
		return thumbView != null;
	}

	/**
	 * Drops the strip's references to this view and the paged view, shows the dots again and
	 * returns the width to WRAP_CONTENT.
	 */
	public final void hideThumbnails() {
		if (thumbView != null) {
			thumbView.pagedView = null;
			thumbView.screenNumView = null;
			removeView(thumbView);
			setChildrenVisibility(View.VISIBLE);
			this.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			thumbView = null;
		}
	}

	/**
	 * Unlike setPageCountAndCurrent, the value is stored without clamping before the dots are
	 * rebuilt.
	 */
	public void setCurrentNum(int num) {
		this.currentPage = num;
		rebuildDots();
	}

	/**
	 * In a Workspace this puts the dotNormal image on oldIndex and the dotHome image on
	 * currentIndex. Indexes outside dotViews are ignored.
	 */
	public final void refreshDots(int oldIndex, int currentIndex) {
		if (this.pagedView instanceof Workspace) {
			if (isValidIndex(oldIndex)) {
				dotViews.get(oldIndex).setImageDrawable(dotNormal);
			}
			if (isValidIndex(currentIndex)) {
				dotViews.get(currentIndex).setImageDrawable(dotHome);
			}
		}
	}

	private boolean isValidIndex(int index) {
		return dotViews != null && index >= 0 && index < dotViews.size();
	}

	public final void setCurrentPage(int nextPage) {
		setCurrentPage(nextPage, true);
	}

	/**
	 * Returns without change when the page is out of range or already current. currentPage changes
	 * only at the end, so the old dot's new image is chosen from the old index.
	 */
	public final void setCurrentPage(int nextPage, boolean animated) {
		if (dotViews == null || dotViews.size() == 0 || nextPage >= this.pageCount || nextPage == this.currentPage
				|| nextPage > dotViews.size() - 1) {
			return;
		}
		ImageView dotView = dotViews.get(nextPage);
		if (dotView == null) {
			return;
		}
		ImageView oldDotView = dotViews.get(this.currentPage);
		if (oldDotView == null) {
			return;
		}
		if (!useDotIndicators) {
			dotView.setImageDrawable(this.dotHome);
			Drawable drawable = null;
			// In the default mode a dot that leaves the extra cell gets the add icon back instead
			// of the normal dot.
			if (!isHomePage(currentPage) && isExtraCell(currentPage)) {
				drawable = addIndicator;
			} else {
				drawable = this.dotNormal;
			}
			if (animated) {
				animateDotSwitch(dotView, oldDotView, drawable);
			} else {
				oldDotView.setImageDrawable(drawable);
			}
		} else {
			if (isHomePage(nextPage)) {
				dotView.setImageDrawable(homeSelected);
			} else {
				dotView.setImageDrawable(currentPageDefault);
			}
			Drawable replacePointerDrawable = null;
			if (isHomePage(currentPage)) {
				replacePointerDrawable = homeNormal;
			} else if (isExtraCell(currentPage)) {
				replacePointerDrawable = addIndicator;
			} else {
				replacePointerDrawable = dotNormal;
			}
			if (animated) {
				animateDotSwitch(dotView, oldDotView, replacePointerDrawable);
			} else {
				oldDotView.setImageDrawable(replacePointerDrawable);
			}
		}
		this.currentPage = nextPage;
	}

	/**
	 * The extra cell is the last page, not counting the workspace's extra page: 5 pages with an
	 * extra page gives index 3, and only when hasExtraEmptyCell is set.
	 */
	private boolean isExtraCell(int i) {
		if (launcher != null && launcher.getWorkspace() != null) {
			int size = launcher.getWorkspace().hasExtraPage() ? pageCount - 1 : pageCount;
			return i == size - 1 && hasExtraEmptyCell;
		}
		return false;
	}

	/**
	 * The new dot grows to full size over 160 ms, from 0.83 when it shows homeSelected and from
	 * 0.5 otherwise. The old dot shrinks to 0.83 for home images and to 0.5 otherwise.
	 * replaceDrawable only chooses that shrink scale here and is not set on the old dot by this
	 * method.
	 */
	private void animateDotSwitch(ImageView dotViewPending, ImageView oldDotView, Drawable replaceDrawable) {
		float fromScale;
		if (dotViewPending.getDrawable() == homeSelected) {
			fromScale = 0.83f;
		} else {
			fromScale = .5f;
		}
		Animation fromAnimation = new ScaleAnimation(
				fromScale, 1f, fromScale, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		fromAnimation.setDuration(160);
		dotViewPending.startAnimation(fromAnimation);

		float toScale;
		if (replaceDrawable == homeNormal || replaceDrawable == homeNormalWhite) {
			toScale = 0.83f;
		} else {
			toScale = .5f;
		}
		Animation toAnimation = new ScaleAnimation(
				1f, toScale, 1f, toScale,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		toAnimation.setDuration(160);
		toAnimation.setAnimationListener(new DotScaleEndListener(this, oldDotView));
		oldDotView.startAnimation(toAnimation);
	}
}
