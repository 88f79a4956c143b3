/*
 * Pattern page that works in three KeyguardLockMode modes: SETTING, LOCK and VERIFICATION.
 * updateListener attaches the matching PatternInputCallback to the pattern view. It runs both
 * after inflation and on every mode change, so the mode can be set before or after inflation. A
 * wrong pattern clears the grid and shakes the tip text. finishUnlock and cancel clear the input,
 * move the pager to page 1 and restore the tip. startUnlock posts a PatternResetRunnable after 150
 * ms, but only when a root is set.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Pattern lock page of the keyguard.
 */
public class KeyguardPatternLockView extends KeyguardViewPasswordFrame {

	KeyguardViewPasswordPatternView patternView;
	TextView tipView;
	KeyguardViewRoot keyguardRoot;
	String tag;
	private KeyguardLockMode lockType;
	
	/**
	 * The three callbacks are built once per view and each holds this view; updateListener only
	 * chooses which one is attached.
	 */
	private PatternInputCallback verificationListener = new PatternVerifyCallback(this);
	private PatternInputCallback settingsListener = new PatternSetupCallback(this);
	private PatternInputCallback lockListener = new PatternUnlockCallback(this);
	
	
	ShowHideCallback settingsCallback;
	ShowHideListener verificationCallback;
	
	public void setPatternLockType(KeyguardLockMode type) {
		this.lockType = type;
		updateListener();
	}

	public KeyguardLockMode getPatternLockType() {
		return lockType;
	}

	public void setSettingsCallback(ShowHideCallback callback) {
		this.settingsCallback = callback;
	}

	public void setVerificationCallback(ShowHideListener callback) {
		this.verificationCallback = callback;
	}
	

	public KeyguardPatternLockView(Context context) {
		super(context);
	}

	public KeyguardPatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		patternView = (KeyguardViewPasswordPatternView) findViewById(R.id.patternView);
		tipView = (TextView) findViewById(R.id.tv_tip);
		updateListener();
	}

	private void updateListener() {
		
		// Before inflation patternView is null and nothing is attached. A null or unrecognized
		// mode leaves the previous listener in place.
		if (patternView != null) {
			if (lockType == KeyguardLockMode.SETTING) {
				patternView.setOnCompleteListener(settingsListener);
			} else if (lockType == KeyguardLockMode.LOCK) {
				patternView.setOnCompleteListener(lockListener);
			} else if (lockType == KeyguardLockMode.VERIFICATION) {
				patternView.setOnCompleteListener(verificationListener);
			}
		}
	}

	public void setKeyguardUnlock(KeyguardViewRoot keyguardRoot) {
		this.keyguardRoot = keyguardRoot;
		this.keyguardUnlock = keyguardRoot;
	}
	
	public final void goToUnlockPage() {
		ViewParent parent = getParent();
		if (parent instanceof ViewPager) {
			((ViewPager) parent).setCurrentItem(1, true);
		}
		
		// The tip is reset even when the parent is not a ViewPager.
		resetTip();
	}

	@Override
	final void startUnlock() {
		if (keyguardRoot != null) {
			postDelayed(new PatternResetRunnable(this), 150L);
		}
	}

	@Override
	final void finishUnlock() {
		resetInput();
		goToUnlockPage();
	}

	@Override
	final boolean canDismiss() {
		return false;
	}
	
	/**
	 * Twelve keyframes that repeat -60, 0, 60, 0 pixels, played over 300 ms: three left-right
	 * swings that end at rest.
	 */
	float[] shakeOffsets = new float[] { -60, 0, 60, 0, -60, 0, 60, 0, -60, 0, 60, 0};

	// Clears the pattern and shakes the tip text horizontally
	static void shakeTip(KeyguardPatternLockView view) {
		// patternView is used without a null check, so this must run only after inflation; tipView
		// may be null.
		view.patternView.clearPattern();
		if (view.tipView != null) {
			ObjectAnimator shake = ObjectAnimator.ofFloat(view.tipView, "translationX", view.shakeOffsets);
			shake.setDuration(300L);
			shake.start();
		}
	}
	
	public final void resetTip() {
		if (patternView != null) {
			patternView.clearPattern();
		}
		if (tipView != null) {
			tipView.setText(getResources().getString(R.string.keyguard_pattern_view_tip));
		}
	}

	/** The first pattern drawn while setting, waiting for its confirmation. */
	String firstPattern;
	PatternResultCallback setupCallback;
	PatternResultCallback verifyCallback;

	public void setSetupCallback(PatternResultCallback callback) {
		this.setupCallback = callback;
	}

	public void setVerifyCallback(PatternResultCallback callback) {
		this.verifyCallback = callback;
	}

	/** "Cancel" goes back to the lock page. */
	final void cancel() {
		// Cancelling is the same as finishUnlock, so any entered pattern is cleared too.
		finishUnlock();
	}

	final void onWrongPattern() {
		shakeTip(this);
	}
}
