package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenlanor.cma.keyguard.KeyguardComponent;
import com.zenlanor.cma.keyguard.KeyguardUnlockCallback;
import com.zenlanor.cma.keyguard.callback.KeyguardCallback;
import com.zenlanor.cma.keyguard.callback.KeyguardPageCallback;

/**
 * Abstract FrameLayout base for keyguard pages that forwards events to two optional listeners: a
 * KeyguardCallback for shown and event notices, and a KeyguardUnlockCallback for unlock requests,
 * progress and runnables to run after unlocking. Every forward checks for null first, so nothing
 * happens until the setters run. unlock, dispatchScreenState and dispatchRunnable are thin routes
 * to the unlock callback.
 */
public abstract class KeyguardViewBase extends FrameLayout implements KeyguardCallback, KeyguardPageCallback, KeyguardComponent {

	private KeyguardCallback keyguardCallback;
	private KeyguardUnlockCallback unlockCallback; 

	public KeyguardViewBase(Context context) {
		this(context, null);
	}

	public KeyguardViewBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyguardViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected KeyguardUnlockCallback getIKeyguardUnlock() {
		return unlockCallback;
	}

	/**
	 * 设置Unlock callback
	 * 
	 * @param callback
	 */
	public void setIKeyguardUnlock(KeyguardUnlockCallback callback) {
		this.unlockCallback = callback;
	}

	public void setKeyguardCallback(KeyguardCallback callback) {
		this.keyguardCallback = callback;
	}

	/**
	 * offsetX is passed through unchanged.
	 */
	public void notifyUnlockProgress(int offsetX) {
		if (unlockCallback != null) {
			unlockCallback.onUnlockProgress(offsetX);
		}
	}

	/**
	 * The runnable is dropped when no unlock callback is set.
	 */
	public final void postOnUnlock(Runnable runnable) {
		if (unlockCallback != null) {
			unlockCallback.runOnUnlock(runnable);
		}
	}

	@Override
	public final void onKeyguardShown() {
		if (keyguardCallback != null) {
			keyguardCallback.onKeyguardShown();
		}
	}

	@Override
	public final void onKeyguardEvent() {
		if (keyguardCallback != null) {
			keyguardCallback.onKeyguardEvent();
		}
	}

	/**
	 * Hands the unlock (0 vertical, 1 horizontal) to the unlock callback.
	 */
	public void dispatchScreenState(int what) {
		if (unlockCallback != null) {
			unlockCallback.unlock(what);
		}
	}

	/**
	 * Unlocks and runs the runnable once the lock is gone.
	 */
	public void dispatchRunnable(Runnable runnable) {
		postOnUnlock(runnable);
	}

	@Override
	public void unlock(int what) {
		// Routing through dispatchScreenState means that a subclass overriding that method also
		// changes unlock.
		dispatchScreenState(what);
	}
}
