/*
 * A layout container holding four digit images: hours and minutes, each split into tens and ones.
 * The fields stay null until inflation finishes.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class TimeImageView extends LinearLayout{
	ImageView hourLeft, hourRight, minuteLeft, minuteRight;
	public String tag = "TimeImageView";
	
	public TimeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The children exist only after inflation, so the digit views are looked up here rather than
	 * in the constructors.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hourLeft = (ImageView) findViewById(R.id.timeweather_hour_left);
		hourRight = (ImageView) findViewById(R.id.timeweather_hour_right);
		minuteLeft = (ImageView) findViewById(R.id.timeweather_minute_left);
		minuteRight = (ImageView) findViewById(R.id.timeweather_minute_right);
	}
}
