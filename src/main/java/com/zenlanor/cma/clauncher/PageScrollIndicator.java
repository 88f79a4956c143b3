/*
 * Draggable horizontal scrollbar for a PagedView. It moves a thumb view, scrolls the pages in
 * proportion, and shows the page number in a floating window tip. updateThumb must run first: it
 * sizes and places the thumb, creates the tip window, and uses screenNumView, so setPageView and
 * screenNumView must already be set. During a drag, handleTouch moves the thumb through
 * moveThumbTo. On release it snaps to the nearest page and hides the thumbnails. The tip window is
 * removed when the view detaches.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class PageScrollIndicator extends LinearLayout {
	/**
	 * A drag must move 3 dp before the thumb starts following the finger.
	 */
	private int touchSlop;
	private WindowManager windowManager;
	ImageView thumb;
	private View tipView;
	int currentPage = -1;
	private TextView pageText;
	PagedView pagedView;
	ScreenNumView screenNumView;
	protected float lastTouchX;
	/**
	 * Stays false after the first move past the slop, so later moves track the finger with no
	 * threshold.
	 */
	private boolean firstMove = true;
	int pageCount;
	/**
	 * Thumb position as a fraction from 0 to 1 of its travel range; it drives pagedView's scroll.
	 */
	float scrollProgress;

	public PageScrollIndicator(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		touchSlop = LauncherUtils.dpToPx(3);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setBackgroundResource(R.drawable.indicator_scrollbar_bg);
		addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		thumb = new ImageView(context);
		thumb.setBackgroundResource(R.drawable.indicator_scrollbar);
		topLayout.addView(thumb);

	}

	public final void setPageView(final PagedView page) {
		pagedView = page;
		currentPage = page.getCurrentPage();
		pageCount = page.getPageCount();
	}

	public final void updateThumb(int parentWidth, int childWidth, int pageNumber) {
		final LinearLayout.LayoutParams newLp = new LinearLayout.LayoutParams(childWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lastTouchX = -1;
		thumb.setLayoutParams(newLp);

		// For page 2 of 5 in a 400 px track with an 80 px thumb, progress is 2/4 = 0.5, so
		// leftMargin is 0.5 × 320 = 160.
		if (pageNumber > 0) {
			int maxOffset = parentWidth - childWidth;
			scrollProgress = pageNumber / (float) (pageCount - 1);
			newLp.leftMargin = (int) (scrollProgress * maxOffset);
			pagedView.scrollTo((int) (pagedView.getMaxScrollX() * scrollProgress), 0);
		} else if (screenNumView.downX > 0) {
			moveThumbTo(screenNumView.downX + childWidth, parentWidth, childWidth);
		}
		screenNumView.downX = 0;
		// Non-focusable, non-touchable overlay at the top centre, pushed down by 35% of the
		// screen, that shows the page number.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.verticalMargin = 0.35f;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		tipView = LayoutInflater.from(getContext()).inflate(R.layout.page_tip_layout, null);
		pageText = (TextView) tipView.findViewById(R.id.page_text);
		windowManager.addView(tipView, layoutParams);
		setPageText(getCurPage());
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the tip window so it is not left attached after this view leaves the window.
		if (tipView != null) {
			windowManager.removeView(tipView);
			pageText = null;
			tipView = null;
		}
	}

	private void setPageText(int pageNumber) {
		if (pageText != null) {
			pageText.setText(String.valueOf(pageNumber + 1));
		}
	}

	public final void handleTouch(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Resetting to -1 means the next move only records a position, because the slop check
			// needs lastTouchX > 0.
			lastTouchX = -1;
			Log.i("app2", "ACTION_DOWN x=" + event.getX() + " y=" + event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without screenNumView, which updateThumb also needs, a release does nothing.
			if (screenNumView != null) {
				lastTouchX = -1;
				final int pageNumber = getCurPage();
				pagedView.snapToPage(pageNumber);
				screenNumView.hideThumbnails();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = event.getX();
			if (firstMove) {
				if (lastTouchX > 0 && Math.abs(lastTouchX - x) > touchSlop) {
					firstMove = false;
					final int thumbX = (int) x;
					moveThumbTo(thumbX, 0, 0);
				}
			} else {
				final int thumbX = (int) x;
				moveThumbTo(thumbX, 0, 0);
			}
			lastTouchX = x;
			break;
		}
	}

	private int getCurPage() {
		int scrollX = pagedView.getScrollX();
		final int pageSpacing = pagedView.getPageSpacing();
		final int pageWidth = pagedView.getWidth();

		// Removes the spacing of pageCount - 1 gaps before dividing, then rounds to the nearest
		// page. With scrollX 2500, spacing 20, 3 pages and width 1000, this gives 2460, which is
		// page 2 with remainder 460 and so no round up.
		scrollX = scrollX - pageSpacing * (pageCount - 1);

		int pageNumber = scrollX / pageWidth;
		if (scrollX % pageWidth > pageWidth / 2) {
			pageNumber++;
		}
		// Clamped to the range 0 to pageCount inclusive.
		pageNumber = Math.max(0, Math.min(pageCount, pageNumber));
		return pageNumber;
	}

	private void moveThumbTo(int x, int parentWidth, int childWidth) {
		// Zero widths from touch moves mean the measured widths are used; if the view is not
		// measured yet, nothing moves.
		if (parentWidth == 0) {
			parentWidth = getMeasuredWidth();
			childWidth = thumb.getMeasuredWidth();
		}
		if (parentWidth != 0) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumb.getLayoutParams();
			final int maxMerginLeft = parentWidth - childWidth;
			// Centres the thumb on x within the track. With x = 300, thumb 80 and track 400, the
			// margin is 260 and progress is 260/320 = 0.8125.
			final int merginLeft = Math.min(Math.max(0, x - childWidth / 2), maxMerginLeft);
			lp.leftMargin = merginLeft;
			thumb.setLayoutParams(lp);

			scrollProgress = merginLeft / (float) maxMerginLeft;

			pagedView.scrollTo((int) (pagedView.getMaxScrollX() * scrollProgress), 0);

			setPageText(getCurPage());
		}
	}

}
