/*
 * Digital password page that sits in a ViewPager and reports to a KeyguardViewRoot. onMeasure pads
 * the view in proportion to its measured size and fits every child exactly into the padded area.
 * startUnlock acts only once a root is set, and then defers its work by 150 ms through
 * DigitalLockDelayRunnable. finishUnlock clears the input and moves the pager to page 1.
 * canDismiss always returns false.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Digital password lock page of the keyguard.
 */
public class KeyguardDigtalLockView extends KeyguardViewPasswordFrame  {

	KeyguardViewRoot keyguardRoot;

	public KeyguardDigtalLockView(Context context) {
		this(context, null);
	}

	public KeyguardDigtalLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets both the local root and the inherited keyguardUnlock; startUnlock does nothing until
	 * this has been called.
	 */
	public void setKeyguardUnlock(KeyguardViewRoot keyguardRoot) {
		this.keyguardRoot = keyguardRoot;
		this.keyguardUnlock = keyguardRoot;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// top, left, right, bottom
		int t = (int) (getMeasuredHeight() * 0.133f);

		int l = (int) (getMeasuredWidth() * 0.11f);
		int r = l;

		int b = (int) (getMeasuredHeight() * 0.068f);

		setPadding(l, t, r, b);

		int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(getMeasuredWidth()
				- getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(getMeasuredHeight()
				- getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

		// Children are remeasured after super.onMeasure and override the sizes it gave them; the
		// view's own measured size stays as super set it.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.measure(widthMeasureSpecNew, heightMeasureSpecNew);
		}
	}

	@Override
	final void startUnlock() {
		if (keyguardRoot != null) {
			postDelayed(new DigitalLockDelayRunnable(this), 150L);
		}
	}

	@Override
	final void finishUnlock() {
		resetInput();
		
		// switch the pager to page 1
		ViewParent parent = getParent();
		if (parent instanceof ViewPager) {
			((ViewPager) parent).setCurrentItem(1, true);
		}
	}

	@Override
	final boolean canDismiss() {
		return false;
	}
	
}
