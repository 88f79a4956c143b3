/*
 * Holds an optional ad view, the host and a runnable to unlock with. start hides the panel when no
 * ad view is set, and hide always takes it out of the layout.
 */
package com.zenlanor.cma.keyguard.view.slview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.keyguard.view.KeyguardViewHost2;

/**
 * The lock-screen cleaner's ad panel, shown after the fan animation. No ad network is served
 * here, so start() finds no ad: the panel stays empty and hide() takes it away.
 */
public final class SlCleanAdView extends FrameLayout {
    /** The loaded ad's view; stays null as no ad ever loads. */
    View adView;
    /**
     * Stored for the panel's users; nothing in this class runs it.
     */
    Runnable unlockRunnable;
    KeyguardViewHost2 host;

    public SlCleanAdView(Context context) {
        super(context);
    }

    public SlCleanAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setUnlockRunnable(Runnable runnable) {
        unlockRunnable = runnable;
    }

    final void setHost(KeyguardViewHost2 host) {
        this.host = host;
    }

    final void start() {
        if (adView == null) {
            // GONE rather than INVISIBLE, so the empty panel takes no space.
            setVisibility(View.GONE);
        }
    }

    final void hide() {
        setVisibility(View.GONE);
    }
}
