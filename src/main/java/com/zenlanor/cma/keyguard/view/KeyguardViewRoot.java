/*
 * Root keyguard view that always builds the main keyguard page and, when a password is enabled,
 * also a ViewPager that pairs the keyguard with a password page, with the keyguard shown first.
 * The constructor inflates the pages, then onFinishInflate either wires the pager or, without a
 * password, removes the pager and blur and adds the keyguard directly. Lifecycle, notification and
 * screen-state calls are forwarded to the keyguard page, and pager scrolling drives the blur and
 * message-cover alpha.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.keyguard.KeyguardUnlockCallback;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class KeyguardViewRoot extends KeyguardViewBase implements OnPageChangeListener, KeyguardHostCallback {
	/**
	 * Whether the message cover may show; onPageScrolled fades the cover in only while this is
	 * true.
	 */
	private boolean msgCoverEnabled = false;

	protected ViewPager pager;
	private KeyguardViewWallpaper wallpaper;
	private KeyguardViewWallpaperBlur wallpaperBlur;
	private View msgCoverView;

	/**
	 * Runs instead of the default screen-state handling on the next dispatchScreenState call; a
	 * drag on the pager drops it.
	 */
	private Runnable pendingRunnable;

	private KeyguardViewDefault2 keyguardView;
	/**
	 * Pages read by WallpaperPagerAdapter; built only when a password is enabled and null
	 * otherwise.
	 */
	List<View> pagerViews;
	private WallpaperPagerAdapter pagerAdapter;
	/**
	 * The password page as a frame, told about pager scroll states; null when no password page was
	 * built.
	 */
	private KeyguardViewPasswordFrame passwordFrame;

	public KeyguardViewRoot(Context context) {
		this(context, null);
	}

	public KeyguardViewRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (KeyguardSettings.isPasswordEnabled()) {
			// Page 0 holds the password view, page 1 the keyguard.
			pagerViews = new ArrayList<View>();
			View keyguardView2 = LayoutInflater.from(getContext()).inflate(
					R.layout.keyguard2, null);
			keyguardView = (KeyguardViewDefault2) keyguardView2;

			// Null when the lock type is neither DIGITAL nor PATTERN, and that null is still added
			// as a page.
			View passwordView = getPasswordView();

			pagerViews.add(passwordView);
			pagerViews.add(keyguardView2);

			pagerAdapter = new WallpaperPagerAdapter(this);
		} else {
			View keyguardView2 = LayoutInflater.from(getContext()).inflate(
					R.layout.keyguard2, null);
			keyguardView = (KeyguardViewDefault2) keyguardView2;
		}
	}
	
	/**
	 * Inflates the password page for the stored lock type, registers this root as its unlock
	 * callback and records it in passwordFrame. The pattern page also starts in LOCK mode and gets
	 * a cancel handler. Any other lock type yields null.
	 */
	private View getPasswordView(){
		View passwordView = null;
		
		LockType lockType = KeyguardSettings.getLockType();
		switch (lockType) {
		case DIGITAL:
			passwordView = LayoutInflater.from(getContext()).inflate(
					R.layout.keyguard_lock_digtal, null);
			
			KeyguardDigtalLockView digtalLockView = (KeyguardDigtalLockView) passwordView;
			digtalLockView.setKeyguardUnlock(this);
			
			passwordFrame = (KeyguardViewPasswordFrame) digtalLockView;
			break;
		case PATTERN:
			passwordView = LayoutInflater.from(getContext()).inflate(
					R.layout.keyguard_lock_pattern, null);

			passwordView.findViewById(R.id.patternView);

			KeyguardPatternLockView patternLockView = (KeyguardPatternLockView) passwordView;
			patternLockView.setKeyguardUnlock(this);
			patternLockView.setPatternLockType(KeyguardLockMode.LOCK);

			passwordFrame = (KeyguardViewPasswordFrame) patternLockView;

			TextView tv_cancel = (TextView)passwordView.findViewById(R.id.tv_cancel);
			tv_cancel.setOnClickListener(new CancelClickListener(this, patternLockView));
			break;
		default:
			break;
		}
		
		return passwordView;
	}

	/**
	 * The callback also goes to the keyguard page, which the constructor always creates.
	 */
	@Override
	public void setIKeyguardUnlock(KeyguardUnlockCallback iKeyguardUnlock) {
		super.setIKeyguardUnlock(iKeyguardUnlock);
		if (keyguardView != null)
			keyguardView.setIKeyguardUnlock(iKeyguardUnlock);
	}

	/**
	 * Needs keyguardView from the constructor and children with the wallpaper, blur, message-cover
	 * and pager ids. In password mode the pager starts on item 1, the keyguard page. In both modes
	 * the keyguard host then gets the wallpaper view, and this root as its message and unlock
	 * callback.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		wallpaper = (KeyguardViewWallpaper) findViewById(R.id.keyguard_wallpaper);
		wallpaperBlur = (KeyguardViewWallpaperBlur) findViewById(R.id.keyguard_wallpaper_blur);
		msgCoverView = findViewById(R.id.keyguard_transparent_msg);
		
		View pagerView = findViewById(R.id.viewpaper2);
		if (KeyguardSettings.isPasswordEnabled()) {
			pager = (ViewPager) pagerView;
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(1);
			pager.setOnPageChangeListener(this);
		}else {
			removeView(pagerView);
			// The blur is only faded by pager scrolling, so without a pager it is removed and
			// nulled, and the null checks elsewhere skip it.
			if(wallpaperBlur != null){
				wallpaperBlur.setVisibility(View.GONE);
				removeView(wallpaperBlur);
				wallpaperBlur = null;
			}
			addView(keyguardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		
		keyguardView.getHost().setWallpaperView(wallpaper);
		keyguardView.getHost().setKeyguardMessageCallback(this);
		keyguardView.getHost().setKeyguardUnlock(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the keyguard host animates in password mode, touches are intercepted here, so the
		// pager cannot start a swipe in the middle of the animation.
		if (KeyguardSettings.isPasswordEnabled()) {
			if (keyguardView != null 
					&& keyguardView.getHost() != null 
					&& keyguardView.getHost().isAnimating())
				return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// A runnable set through setRunnable replaces the default handling once.
	@Override
	public final void dispatchScreenState(final int what) {
		if (pendingRunnable != null) {
			dispatchRunnable(pendingRunnable);
		} else {
			super.dispatchScreenState(what);
		}
		// Cleared on both paths, so later calls fall back to super until setRunnable is called
		// again.
		pendingRunnable = null;
	}

	/**
	 * Stores the flag and shows or hides the cover view, if one was found at inflate.
	 */
	void setMsgCoverEnabled(boolean value) {
		msgCoverEnabled = value;
		if (msgCoverView != null) {
			msgCoverView.setVisibility(msgCoverEnabled ? VISIBLE : GONE);
		}
	}

	void setRunnable(Runnable runnable) {
		pendingRunnable = runnable;
	}

	@Override
	public final void onKeyguardStateChanged(boolean active, int restoreScreenOn) {
		if (keyguardView != null) {
			keyguardView.onKeyguardStateChanged(active, restoreScreenOn);
		}
	}

	@Override
	public final void onResume() {
		if (keyguardView != null)
			keyguardView.refreshDate();
	}

	@Override
	public final void onPause() {
		if (keyguardView != null)
			keyguardView.dispatchPause();
	}

	@Override
	public final void onStart() {
		if (keyguardView != null)
			keyguardView.refreshGreeting();
	}

	@Override
	public final void onStop() {
		if (keyguardView != null)
			keyguardView.dispatchStop();
	}

	@Override
	public final void onNotificationUpdated(NotificationInfo notificationInfo) {
		if (keyguardView != null) {
			keyguardView.onNotificationChanged(notificationInfo);
		}
	}

	@Override
	public final void onDestroy() {
		if (keyguardView != null)
			keyguardView.onDestroy();
	}

	@Override
	public final void onReset() {
		// Pauses the keyguard page and, in password mode, returns the pager to item 1, the
		// keyguard page.
		if (keyguardView != null)
			keyguardView.onPause();
		if (KeyguardSettings.isPasswordEnabled()) {
			if (pager != null)
				pager.setCurrentItem(1);
		}
	}

	@Override
	public final void onCleanup() {
		if (keyguardView != null)
			keyguardView.disableKeyguardMsgTips();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Forwards the state to the password page. Idle resets the keyguard host, and dragging
		// drops any pending runnable, so a swipe cancels it.
		if (passwordFrame != null)
			passwordFrame.onPageScrollStateChanged(state);
		
		if (state == ViewPager.SCROLL_STATE_IDLE && keyguardView != null) {
			keyguardView.resetHost();
		}
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			pendingRunnable = null;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Position 0 means the view lies between the password page and the keyguard page; for
		// example, offset 0.25 gives blur alpha 0.75 and cover alpha 0.25, so the blur fades as
		// the keyguard comes in.
		if (position == 0) {
			if (wallpaperBlur != null) ViewHelper.setAlpha(wallpaperBlur, 1 - positionOffset);
			if (msgCoverView != null && msgCoverEnabled) ViewHelper.setAlpha(msgCoverView, positionOffset);
		} else if (position == 1) {
			// At position 1 the keyguard page fills the view, so the blur is hidden.
			if (wallpaperBlur != null) ViewHelper.setAlpha(wallpaperBlur, 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public final void onMsgCoverToggled(boolean enabled) {
		setMsgCoverEnabled(enabled);
	}
}
