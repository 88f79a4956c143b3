/*
 * Wraps a single child, either a TextView or a DockbarItem, sets the child's label colour from the
 * wallpaper value or the theme, and watches touches for a long press. On attach it records its
 * page from the grandparent CellLayout; if a WidgetPageTracker is set, it also registers with it
 * and colours the label. On detach it unregisters. onInterceptTouchEvent posts a LongPressChecker
 * on ACTION_DOWN and removes it on ACTION_UP or ACTION_CANCEL; once markLongPressPerformed has
 * run, the next intercepted event is consumed. Of the two animators made in the constructor,
 * scrollToPage starts hostHelper only while dockbarHelper is not running.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.animation.PulseAlphaAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimator;
import com.zenlanor.cma.clauncher.animation.WobbleScaleAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.ThemeManager;
import com.ralterix.ilauncher.testflurry.R;

public class CmaWidgetHostView extends FrameLayout {
	Launcher launcher;
	/**
	 * Chosen once in the constructor and applied to the label only in onAttachedToWindow.
	 */
	int textColor = 0;
	private ViewAnimator dockbarHelper;
	private ViewAnimator hostHelper;

	/**
	 * The argument is used as the start delay, and the animation itself gets zero duration.
	 * Nothing happens when DeviceUtils says to skip animations or while dockbarHelper is running.
	 */
	public final void scrollToPage(long duration) {
		if (DeviceUtils.shouldSkipAnimations()) {
			return;
		}
		if (dockbarHelper != null && dockbarHelper.isRunning()) {
			return;
		}
		if (hostHelper != null) {
			hostHelper.setStartDelay(duration).setDuration(0l);
			hostHelper.start();
		}
	}

	public CmaWidgetHostView(Context context) {
		this(context, null);
	}

	public CmaWidgetHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a Launcher; any other context throws ClassCastException here.
		launcher = (Launcher) context;
		// A wallpaper colour value above 195 selects icon_text_dark; anything else gives white.
		// For example, 200 picks the dark colour, while exactly 195 picks white.
		if (PreferencesManager.getInstance().getWallpaperColor() > 195.0F) {
			textColor = getResources().getColor(R.color.icon_text_dark);
		} else {
			textColor = Color.WHITE;
		}
		dockbarHelper = PulseAlphaAnimator.create(this);
		hostHelper = WobbleScaleAnimator.create(this);

	}

	/**
	 * Finds the label: the child itself if it is a TextView, otherwise the DockbarItem's inner
	 * text view, which may be null. A theme colour other than -1 overrides wallpaperColor. A
	 * BubbleTextView takes wallpaperColor as its base colour rather than as a direct text colour.
	 */
	public final void applyTextColor(int wallpaperColor) {
		View child = getChildAt(0);
		TextView t = null;
		if (child instanceof TextView) {
			t = (TextView) child;
		} else {
			t = ((DockbarItem) child).getInnerTextViewForDockbar();
		}
		if (t != null) {
			ThemeManager.getInstance();
			int color = ThemeManager.getTheme().getCustomDrawerBackgroundColor();
			if (color != -1) {
				t.setTextColor(color);
			} else {
				if (t instanceof BubbleTextView)
					((BubbleTextView) t).setBaseTextColor(wallpaperColor);
				else
					t.setTextColor(wallpaperColor);
			}
		}
	}

	/**
	 * Screen index of the containing cell, read again on every attach.
	 */
	private int page;

	public int getPage() {
		return page;
	}

	WidgetPageTracker pageSwitchListener;

	public void setPageSwitchListener(WidgetPageTracker pageSwitchListener) {
		this.pageSwitchListener = pageSwitchListener;
	}

	/**
	 * checkChildCount only logs a mismatch and does not stop the call, so the first child must be
	 * a DockbarItem.
	 */
	public final boolean isPageChangeNotified() {
		checkChildCount("isNotifyPageChange()");
		DockbarItem item = (DockbarItem) getChildAt(0);
		return item.isNotifyPageChange();
	}

	/**
	 * Logs an error when there are no children or more than one. It never throws and never changes
	 * anything.
	 */
	private void checkChildCount(String flag) {
		int chindCount = getChildCount();
		if (chindCount == 0) {
			Log.e("CmaWidgetHostView", "if you do not add child view , please do not call " + flag);
		} else if (chindCount > 1) {
			Log.e("CmaWidgetHostView", "CmaWidgetHoseView have only 1 child view  ");
		}
	}

	public final void notifyPageVisible() {
		checkChildCount("onPageVisible(int currentPage)");
		DockbarItem item = (DockbarItem) getChildAt(0);
		item.onPageVisible();
	}

	public final void notifyPageInvisible() {
		checkChildCount("onPageInvisible(int currentPage)");
		getChildAt(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The grandparent must be a CellLayout. Because the page is re-read on every attach, a
		// view moved to another screen picks up its new page.
		page = ((CellLayout) getParent().getParent()).getCellInfo().screen;
		// The label is coloured only when a tracker is set. It uses textColor (or the theme
		// colour), not a value passed in.
		if (pageSwitchListener != null) {
			pageSwitchListener.addWidgetView(this);
			View child = getChildAt(0);
			TextView t = null;
			if (child instanceof TextView) {
				t = (TextView) child;
			} else {
				t = ((DockbarItem) child).getInnerTextViewForDockbar();
			}
			if (t != null) {
				ThemeManager.getInstance();
				int color = ThemeManager.getTheme().getCustomDrawerBackgroundColor();
				if (color != -1) {
					t.setTextColor(color);
				} else {
					t.setTextColor(textColor);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (pageSwitchListener != null) {
			pageSwitchListener.removeWidgetView(this);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Records the last seen pressed state, so the press branch runs once on the change to pressed,
	 * not on every drawable state change.
	 */
	boolean pressed = false;

	@Override
	protected void drawableStateChanged() {
		if (isPressed()) {
			if (!pressed) {
				pressed = true;
				if (hostHelper != null) {
					hostHelper.isRunning();
				}
			}
		} else {
			if (pressed) {
				pressed = false;
			}
		}
		super.drawableStateChanged();
	}

	/**
	 * Children never take focus; focus stops at this view.
	 */
	@Override
	public int getDescendantFocusability() {
		return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		// A pending long press has fired: consume this event once.
		if (skipLongPress) {
			// Consumes exactly one event after a long press fired. Otherwise intercept stays
			// false, so the children keep receiving the gesture.
			skipLongPress = false;
			intercept = true;
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				skipLongPress = false;
				if (longPressRunnable == null) {
					longPressRunnable = new LongPressChecker(this);
				}
				// Records the attach count so the checker can tell whether the view was detached
				// and re-attached before it fires.
				longPressRunnable.rememberAttachCount();
				// Fires after the system long-press timeout unless ACTION_UP, ACTION_CANCEL or
				// cancelLongPress removes it first.
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				skipLongPress = false;
				if (longPressRunnable != null) {
					removeCallbacks(longPressRunnable);
				}
				break;
			default:
				break;
			}
		}
		return intercept;
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		skipLongPress = false;
		if (longPressRunnable != null) {
			removeCallbacks(longPressRunnable);
		}
	}

	boolean skipLongPress;
	private LongPressChecker longPressRunnable;

	/**
	 * Public, so the long-press check can tell a re-attached view from the one it was posted for.
	 */
	@Override
	public int getWindowAttachCount() {
		return super.getWindowAttachCount();
	}

	/**
	 * The long press fired: the touch that caused it is swallowed once.
	 */
	static void markLongPressPerformed(CmaWidgetHostView hostView) {
		hostView.skipLongPress = true;
	}

	/**
	 * The hosted icon bounces after the delay, like the dock's other icons.
	 */
	final void startShake(long delay) {
		// Only a BubbleTextView child bounces; any other child ignores the call.
		if (getChildAt(0) instanceof BubbleTextView) {
			((BubbleTextView) getChildAt(0)).startBounce(delay);
		}
	}
}
