/*
 * Password frame that sets its padding as fractions of its measured size and forwards unlock
 * results to an optional PasswordActionListener. Without a listener the results are dropped and
 * canUnlock reports false.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;

public class KeyguardViewPasswordSetting extends KeyguardViewPasswordFrame {

	public KeyguardViewPasswordSetting(Context context) {
		this(context, null);
	}

	public KeyguardViewPasswordSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Padding comes from the size super just measured; for example, 1080×1920 gives 118 px
		// left and right, 51 px top and 72 px bottom.
		int paddingLeft = (int) (getMeasuredWidth() * 0.11f);
		int paddingTop = (int) (getMeasuredHeight() * 0.027f);
		int paddingBottom = (int) (getMeasuredHeight() * 0.038f);
		// The navigation bar height is added to the bottom padding so the children end above the
		// bar.
		if (LauncherUtils.hasNavigationBar(getContext())) {
			paddingBottom += LauncherUtils.getNavigationBarHeight(getContext());
		}
		
		setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);

		// Children are measured again with exact specs because super measured them before this
		// padding was set; with the example above each child is 844 px wide.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View childView = getChildAt(i);
			childView
					.measure(
							MeasureSpec.makeMeasureSpec(getMeasuredWidth()
									- getPaddingLeft() - getPaddingRight(),
									MeasureSpec.EXACTLY),
							MeasureSpec
									.makeMeasureSpec(getMeasuredHeight()
											- getPaddingTop()
											- getPaddingBottom(),
											MeasureSpec.EXACTLY));
		}
	}

	private PasswordActionListener passwordConfig;

	public void setKeyguardPasswordConfig(PasswordActionListener callback) {
		passwordConfig = callback;
	}

	@Override
	final void onUnlockSuccess() {
		if (passwordConfig != null) {
			passwordConfig.onUnlockSuccess();
		}
	}

	@Override
	final void onUnlockFailure() {
		if (passwordConfig != null) {
			passwordConfig.onUnlockFailure();
		}
	}

	@Override
	final boolean canUnlock() {
		return passwordConfig != null ? passwordConfig.canUnlock() : false;
	}
}
