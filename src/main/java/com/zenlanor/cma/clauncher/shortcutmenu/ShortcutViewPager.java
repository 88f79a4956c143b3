/*
 * A pager that takes every touch itself. Short horizontal gestures become taps on the label under
 * the finger, while longer drags go to the normal ViewPager swipe handling.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShortcutViewPager extends ViewPager {
	private Rect hitRect = new Rect();
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	private Handler handler;
	TextView pressedView;

	public ShortcutViewPager(Context context) {
		super(context);
	}

	public ShortcutViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ShortcutHandlerCallback(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true means child labels never receive touches directly; clicks come only from
		// the tap detection in onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();

			// Stops ancestors from intercepting the gesture once it starts in this pager.
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A release less than 20 px horizontally from the down point counts as a tap; vertical
			// movement is not checked.
			if (Math.abs(downPoint.x - currentPoint.x) < 20f) {
				pressedView = null;
				// Page index maps to child index in reverse; with three attached pages and current
				// item 0, the code reads child 2.
				LinearLayout container = (LinearLayout) getChildAt(getChildCount()
						- 1 - getCurrentItem());
				int childCount = container.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = container.getChildAt(i);
					child.getHitRect(hitRect);
					if (hitRect.contains((int) currentPoint.x,
							(int) currentPoint.y)) {
						pressedView = (TextView) child;
						break;
					}
				}

				if (pressedView != null) {
					// The label is marked pressed before its click runs, and message 1 is queued
					// to the handler 200 ms later.
					pressedView.setPressed(true);
					pressedView.performClick();
					handler.sendEmptyMessageDelayed(1, 200);
				}

				return true;
			}
		}

		return super.onTouchEvent(ev);
	}

}
