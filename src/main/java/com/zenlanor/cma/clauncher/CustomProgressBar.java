/*
 * Progress panel with a bobbing icon, a message line and an optional percent label.
 * onFinishInflate looks up the views, starts the icon's endless up-and-down animation and creates
 * the ProgressTextHandler. setProgress and setActive post message 0 to that handler only when the
 * attached flag is set, progress is above zero and no such message is already queued. Repeated
 * updates therefore collapse into one pending message.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.text.NumberFormat;

public class CustomProgressBar extends LinearLayout {

	public CustomProgressBar(Context context) {
		super(context);
		init(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Kept for setMessage(int), which looks up the text by resource id.
	 */
	private Context context;
	private CharSequence message;
	private ImageView icon;
	private TextView messageView;
	/**
	 * max defaults to 100. progress starts at -1, which blocks updates until a positive value is
	 * set.
	 */
	int max = 100;
	int progress = -1;
	TextView valueView;
	String percentPattern;
	private boolean showPercent = false;
	private NumberFormat percentFormat;

	private void init(Context context) {
		this.context = context;
		// The pattern turns an int into that number plus a percent sign, so 42 becomes 42%. The
		// NumberFormat shows percents with no fraction digits.
		percentPattern = "%1d%%";
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
	}

	/**
	 * valueView is only found in onFinishInflate, so this must not be called before inflation
	 * finishes. INVISIBLE keeps the label's space in the layout.
	 */
	public void setNeedPercent(boolean need) {
		showPercent = need;
		valueView.setVisibility(showPercent ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Marks the child views as looked up. setMessage and setProgress skip view work until this
		// is set.
		attached = true;
		icon = (ImageView) findViewById(R.id.custom_progress_icon);
		messageView = (TextView) findViewById(R.id.custom_progress_message);
		valueView = (TextView) findViewById(R.id.custome_progress_value);
		setNeedPercent(showPercent);
		progressHandler = new ProgressTextHandler(this);
		int[] iconLocation = new int[2];
		icon.getLocationOnScreen(iconLocation);
		// Bob the icon up and down indefinitely.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.25f);
		// Moves the icon up by a quarter of its own height over 600 ms with deceleration, then
		// reverses, repeating forever.
		anim.setDuration(600);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		icon.startAnimation(anim);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		// While not attached, the message is only stored.
		if (attached) {
			messageView.setText(message);
		}
	}

	public void setMessage(int id) {
		setMessage(context.getText(id));
	}

	private void scheduleUpdate() {
		// The hasMessages(0) check merges bursts of setProgress calls into one message. A progress
		// of 0 or less posts nothing.
		if (null != progressHandler && !progressHandler.hasMessages(0) && progress > 0) {
			progressHandler.sendEmptyMessage(0);
		}
	}

	public void setProgress(int val) {
		this.progress = val;
		if (attached) {
			scheduleUpdate();
		}
	}

	public int getProgress() {
		return progress;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		// Zero and negative values are ignored, so max stays positive.
		if (max > 0) {
			this.max = max;
		}
	}

	private Handler progressHandler;

	private boolean attached;

	public final void setActive(boolean active) {
		// Inactive stops the icon animation and makes setMessage and setProgress skip view work.
		// Active only schedules a pending progress update.
		this.attached = active;
		if (!active) {
			icon.clearAnimation();
		} else {
			scheduleUpdate();
		}
	}

}
