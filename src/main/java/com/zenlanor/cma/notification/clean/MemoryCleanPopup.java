/*
 * Floating view that shows how much memory a clean frees. If the last clean was under five minutes
 * ago, it only swaps the result area for another text view. Otherwise it starts a
 * ProcessScanThread, whose list reaches a ProcessCleanThread through PopupHandler on the main
 * looper. Each killed process's size comes back as a message that raises the total and animates
 * the label.
 */
package com.zenlanor.cma.notification.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.cleanmemory.ProcessInfo;
import com.zenlanor.cma.hidden.TrendingPrefs;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

/***
 * 内存清理悬浮View
 *
 */
public class MemoryCleanPopup extends LinearLayout {
	final static String TAG = MemoryCleanPopup.class.getSimpleName();
	Launcher launcher;
	TextView sizeText;
	List<ProcessInfo> processes;
	/**
	 * Running total in MB, summed by PopupHandler from each 1002 message.
	 */
	int freedMb = 0;
	/**
	 * Set only when a scan is started; the clean thread reads it, and that thread is started only
	 * after a scan.
	 */
	ActivityManager activityManager;

	AnimationSet fadeInSet = new AnimationSet(true);
	AnimationSet fadeOutSet = new AnimationSet(true);
	PopupHandler uiHandler = new PopupHandler(Looper.getMainLooper(), this);

	public MemoryCleanPopup(Launcher launcher) {

		super(launcher);
		this.launcher = launcher;

		inflate(this.launcher, R.layout.memory_clean_popup_view_layout, this);

		findViewById(R.id.cleaner_close)
				.setOnClickListener(new CloseClickListener(this));

		long timeinterval = System.currentTimeMillis()
				- TrendingPrefs
						.getLong("key_memory_cleaned_time");

		// Five minutes is 300000 ms; for example, a clean 120000 ms ago hides the cache container
		// and shows the other text view without scanning.
		if (timeinterval < 5L * DateUtils.MINUTE_IN_MILLIS) {
			findViewById(R.id.cleaner_cache_container).setVisibility(View.GONE);
			findViewById(R.id.cleaner_has_cache_textview).setVisibility(
					View.VISIBLE);
		} else {
			activityManager = (ActivityManager) getContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			new ProcessScanThread(this).start();
			// The time is stored when the scan starts, not when cleaning ends, so reopening within
			// five minutes skips cleaning even while the first run is still going.
			TrendingPrefs.putLong("key_memory_cleaned_time",
					System.currentTimeMillis());

		}

		sizeText = ((TextView) findViewById(R.id.cleaner_size_textview));

		// 初始化动画
		AlphaAnimation aa1 = new AlphaAnimation(0.0F, 1.0F);
		aa1.setDuration(300);
		fadeInSet.addAnimation(aa1);

		// The fade-in starts 40 px below and slides up over 300 ms; the fade-out below mirrors it
		// and ends 40 px above.
		TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, 40.0F, 0.0F);
		ta.setDuration(300);
		fadeInSet.addAnimation(ta);

		fadeInSet.setInterpolator(new AccelerateInterpolator());
		fadeInSet.setFillEnabled(true);

		AlphaAnimation aa2 = new AlphaAnimation(1.0F, 0.0F);
		aa2.setDuration(300);
		fadeOutSet.addAnimation(aa2);

		ta = new TranslateAnimation(0.0F, 0.0F, 0.0F, -40.0F);
		ta.setDuration(300);
		fadeOutSet.addAnimation(ta);

		fadeOutSet.setInterpolator(new AccelerateInterpolator());
		fadeOutSet.setFillEnabled(true);

	}
}
