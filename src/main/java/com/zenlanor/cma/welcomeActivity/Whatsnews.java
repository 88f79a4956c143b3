/*
 * Shows a one-page welcome screen in a ViewPager. The page holds a policy link, a start button and
 * wallpaper and locker checkboxes, and each is wired to its own small listener class. Tapping
 * start either finishes the activity at once or calls startIntro, which starts a background
 * wallpaper check and slides the intro container down; onAnimationEnd then calls finishIntro
 * because the start listener has set pageDone. The page list is shared with the adapter and page
 * listener, and useWallpaper with the wallpaper listener and the startup check.
 */
package com.zenlanor.cma.welcomeActivity;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public class Whatsnews extends CmaActivity implements View.OnClickListener, AnimatorListener {
	private WindowManager windowManager;
	private int screenWidth;
	private int screenHeight;
	private Bitmap wallpaperBitmap;
	private WallpaperManager wallpaperManager;
	private FrameLayout introContainer;
	private ViewPager viewPager;
	public static boolean animationStarted = false;
	/**
	 * Set by the start listener; onAnimationEnd uses it to choose between finishing the activity
	 * and only hiding the intro.
	 */
	boolean pageDone = false;
	/**
	 * Set from the checkbox in onCreate and updated by WallpaperCheckListener; read on the
	 * background thread in StartupCheckRunnable.
	 */
	boolean useWallpaper = true;
	/**
	 * Filled once in onCreate before the adapter is set; the adapter's count is the size of this
	 * list, which holds one page.
	 */
	ArrayList<View> pages = new ArrayList<View>();

	public static boolean startedFromButton = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wallpaperManager = WallpaperManager.getInstance(this);
		setContentView(R.layout.whatsnew_layout);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		introContainer = (FrameLayout) findViewById(R.id.introduce);
		LauncherUtils.initActivity(this);

		View p1 = LayoutInflater.from(Whatsnews.this).inflate(R.layout.whats_news_privacy_policy,
				null);
		final TextView policy = (TextView) p1.findViewById(R.id.policy);
		p1.findViewById(R.id.improve_ux);
		policy.setText(Html
                .fromHtml("<u>Terms&Privacy Policy</u>"));
		policy.setOnClickListener(new PrivacyClickListener(this));

		p1.findViewById(R.id.btn_enter).setOnClickListener(
				new StartClickListener(this));
		// Taken from the checkbox's inflated default so the flag is correct even if the user never
		// toggles it.
		useWallpaper = ((CheckBox) p1.findViewById(R.id.use_wallpaper_checkbox))
				.isChecked();
		((CheckBox) p1.findViewById(R.id.use_wallpaper_checkbox))
				.setOnCheckedChangeListener(new WallpaperCheckListener(this));
		
		// lockerSwitch
		boolean lockerEnabled = ((CheckBox) p1.findViewById(R.id.locker_checkbox))
		        .isChecked();
		// Sends the locker checkbox's default to TrendingManager now, because the listener only
		// reports later changes.
		TrendingManager.getInstance().setSmartLockerSwitch(lockerEnabled);
		        
		((CheckBox) p1.findViewById(R.id.locker_checkbox))
		        .setOnCheckedChangeListener(new LockerCheckListener(this));
		

		// On devices with a navigation bar, the holder at the bottom of the page is given the
		// bar's height so page content is not drawn beneath the bar.
		if (LauncherUtils.hasNavigationBar(this)
					&& DeviceUtils.supportsNavigationBarPadding()) {
				View holder = p1.findViewById(R.id.navigation_bar_holder);
				ViewGroup.LayoutParams params = holder.getLayoutParams();
				params.height = LauncherUtils.getNavigationBarHeight(this);
				holder.setLayoutParams(params);
			}
		pages.add(p1);

		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);

		if (LauncherUtils.hasNavigationBar(this)
				&& DeviceUtils.supportsNavigationBarPadding()) {
			LinearLayout dotsContent = (LinearLayout) findViewById(R.id.screen_num_content);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dotsContent
					.getLayoutParams();
			// Adds to the layout's existing margin rather than replacing it, so the page dots sit
			// above the navigation bar.
			params.bottomMargin += LauncherUtils.getNavigationBarHeight(this);
		
			dotsContent.setLayoutParams(params);
		}

		introContainer.setVisibility(View.VISIBLE);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		WhatsnewPagerAdapter pagerAdapter = new WhatsnewPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (View v : pages) {
		}
		if (wallpaperBitmap != null) {
			wallpaperBitmap.recycle();
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	// Animation ended: leave if the start button was pressed, otherwise hide the intro.
	@Override
	public final void onAnimationEnd(Animator animator) {

		// The start listener sets pageDone right after startIntro returns, well before the 400 ms
		// animation ends, so the start path reaches finishIntro.
		if (pageDone) {
		    finishIntro();
		} else {
			introContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}


	private boolean dismissed = false;


	final void finishIntro() {
		// Result 1 is set only when the static introShown flag of BaseIntroLayout is true;
		// otherwise the caller gets the default result.
		if (com.zenlanor.cma.welcomeActivity.base.BaseIntroLayout.introShown) {
			setResult(1);
		}
		finish();
		// Called after finish to replace the exit transition with no enter animation and the
		// disappear-to-bottom animation for this activity.
		overridePendingTransition(0, R.anim.disappear_to_bottom);
	}

	public final void startIntro() { 
		animationStarted = true;
		new Thread(new StartupCheckRunnable(this)).start();
		findViewById(R.id.whats_new_root).setBackgroundDrawable(
				new BitmapDrawable( wallpaperBitmap));

		// Moves the intro container down by the full screen height over 400 ms, off the screen;
		// this activity receives the end callback.
		final ObjectAnimator animX = ObjectAnimator
				.ofFloat(introContainer, "translationY", new float[] { 0, screenHeight })
				.setDuration(400L);
		animX.addListener(this);
		AnimatorSet animatorPlayer = new AnimatorSet();
		animatorPlayer.play(animX);
		animatorPlayer.start();
	}
}
