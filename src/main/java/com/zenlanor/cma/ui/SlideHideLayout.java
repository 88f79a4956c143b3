/*
 * Relative layout that the user shrinks by dragging upward from a strip along its bottom edge; it
 * animates its height after release. onInterceptTouchEvent records where the gesture began and
 * whether it began inside the strip, and takes the gesture over past the touch slop. onTouchEvent
 * turns upward drag distance into an offset that lowers the layout height. A Scroller, stepped
 * through computeScroll, animates the height after release. maxHeight is the full height, captured
 * at the first touch unless setHeight supplies it.
 */
package com.zenlanor.cma.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.launcherapp.ilauncher.phone10.R;

/**
 * Layout that shrinks its height when dragged upward from its bottom edge and
 * then settles open or closed.
 */
public class SlideHideLayout extends RelativeLayout {
	/**
	 * Static, so it is shared by every instance and rewritten by each one's initialisation.
	 */
	private static int touchSlop;
	private float downY;
	private float offset;
	private float closeThreshold;
	private float bottomHeight;
	private boolean dragging = false;
	private boolean closing = false;
	private boolean alphaEnabled = false;
	private int downHeight;
	private HideListener hideListener;
	private Scroller scroller;
	private int maxHeight;

	public SlideHideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	public SlideHideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public SlideHideLayout(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {

		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.SlideHideLayout, defStyle, 0);
		// Index 0 is the bottom drag-strip height and index 1 the drag distance at which a release
		// counts as closing. The defaults are 20 and 50 pixels.
		bottomHeight = a.getDimension(0, 20);
		closeThreshold = a.getDimension(1, 50);
		a.recycle();

		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		scroller = new Scroller(getContext());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only gestures that began in the bottom strip are intercepted, once they move more
			// than the slop in either direction.
			if (dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// The height at the first DOWN becomes maxHeight and is kept, so later shrinking does
			// not lower it.
			if (maxHeight == 0) {
				maxHeight = getMeasuredHeight();
			}
			downHeight = getMeasuredHeight();
			// True when the touch is within bottomHeight of the bottom edge: height 500,
			// bottomHeight 20 and a DOWN at y 485 gives 15 <= 20.
			dragging = downHeight - downY <= bottomHeight;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float diff = ev.getY() - downY;
			// Only upward movement updates offset, and a downward move keeps the last offset.
			if (diff < 0) {
				this.offset = Math.abs(ev.getY() - downY);
				if (this.offset < maxHeight) {
					updateLayout();
				} else {
					// When the drag reaches maxHeight, offset resets to 0 and the layout is not
					// updated for that event.
					this.offset = 0;
					if (hideListener != null) {
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			// For example, with a threshold of 50 a 60 px drag takes the closing branch of settle.
			closing = offset >= closeThreshold;
			settle();
			break;
		}
		return true;
	}

	private void updateLayout() {
		if (alphaEnabled) {
			setAlpha((maxHeight - offset) / maxHeight);
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Height is maxHeight minus offset, so 500 and 120 give 380; when enabled, alpha becomes
		// 380/500 = 0.76.
		lp.height = (int) (maxHeight - offset);
		setLayoutParams(lp);
		invalidate();
	}
	

	
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// The scroller's Y is the current height, so offset is recovered from it. updateLayout
			// invalidates, which keeps computeScroll running each frame until the scroller
			// finishes.
			offset = maxHeight - scroller.getCurrY();
			updateLayout();
		}
	}

	/**
	 * This method settles the drawer into its final open or closed state using
	 * an animation.
	 */
	private void settle() {
		if (closing) {
			// startScroll takes a change, not a target, and both branches start from the current
			// height and run 400 ms. With maxHeight 500 and offset 120, closing goes 380 to 0 and
			// the other branch goes 380 to 500.
			scroller.startScroll(0, (int) (maxHeight - offset), 0,
					(int) (offset - maxHeight) , 400);
		} else {
			scroller.startScroll(0, (int) (maxHeight - offset), 0,
					(int) (offset), 400);
		}

		// Triggers the draw pass that calls computeScroll and steps the animation.
		invalidate();
	}

	/**
	 * @param hideListener
	 *            the hideListener to set
	 */
	public void setHideListener(HideListener hideListener) {
		this.hideListener = hideListener;
	}

	/**
	 * @param alphaEnabled
	 *            the alphaEnabled to set
	 */
	public void setAlphaAnimationEnabled(boolean alphaEnabled) {
		this.alphaEnabled = alphaEnabled;
	}

	public void setBottomHeight(int height) {
		this.bottomHeight = height;
	}
	
	public void setHeight(int height){
		// Setting this before the first touch keeps onInterceptTouchEvent from replacing it, since
		// it captures the measured height only while maxHeight is 0.
		this.maxHeight = height;
	}

}
