/*
 * Full-screen overlay controlled by a HintOverlay callback. On ACTION_DOWN it compares the touch
 * with the callback's hit and close rects to decide whether to ask the launcher to dismiss it or
 * just to swallow the touch. dismiss either plays the out-animation, leaving teardown to
 * DismissAnimationListener, or tears down at once. Tearing down notifies the callback, removes the
 * children and the layout itself from the drag layer, and calls reset. After reset the layout is
 * marked destroyed and ignores further dismiss calls.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 拦截提示区域之外的点击，点击关闭区域或提示区域之外时关闭该浮层
 */
public final class TouchDismissLayout extends FrameLayout {
    private Animation outAnimation;
    private Animation inAnimation;
    boolean          destroyed;
    boolean         dismissing;
    Launcher            launcher;
    HintOverlay          callback;

    protected TouchDismissLayout() {
        super(null);
    }

    public final HintOverlay getCallBack() {
        return callback;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // A touch outside a non-null hit rect with no close rect dismisses, and so does a touch
        // inside a close rect. A touch outside both rects is swallowed. A touch inside the hit
        // rect passes through. With a null hit rect, only the close rect reacts.
        boolean consumed = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Rect hitRect, closeRect;
            int x = (int) motionEvent.getX(),
                y = (int) motionEvent.getY();
            if (callback != null) {
                hitRect = callback.getHitRect();
                if (hitRect == null || !hitRect.contains(x, y)) {
                	closeRect = callback.getCloseRect();

                    if (closeRect == null && hitRect != null && !hitRect.contains(x, y)) {
                        launcher.dismissTouchLayer(true);
                        consumed = true; // Handled
                    } else if (closeRect != null && closeRect.contains(x, y)) {
                        launcher.dismissTouchLayer(true);
                        consumed = true;
                    } else if (closeRect != null && hitRect != null && !hitRect.contains(x, y) && !closeRect.contains(x, y)) {
                    	consumed = true;
                    }
                }
            }
        }
        return consumed;
    }

    public final void dismiss(final boolean animate) {
        // dismissing blocks a second animated dismiss, and destroyed blocks any call after reset.
        if (dismissing || destroyed) {
            return;
        }

        if (animate) {
            dismissing = true;
            outAnimation.setAnimationListener(new DismissAnimationListener(this));
            startAnimation(outAnimation);
        } else {
            if (callback != null) {
	            callback.onDismiss();
            }
            removeAllViews();
            launcher.getDragLayer().removeView(this);
            reset();
        }
    }

    final void reset() {
        outAnimation = null;
        inAnimation = null;
        callback = null;
        destroyed = true;
    }
}
