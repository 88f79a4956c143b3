/*
 * Decides for SwitchScrollView whether a drag is a vertical list scroll. It reads the view's
 * enabled flag and threshold on every move.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the switch list's scroll view whether a move is a scroll of the list: the vertical
 * distance must pass the view's threshold and outweigh the horizontal one.
 */
final class SwitchScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwitchScrollView view;

    SwitchScrollGestureListener(SwitchScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // With threshold 10, a move of dx 5 and dy 12 counts as a scroll, while dx 15 and dy 12
        // does not.
        return view.enabled && Math.abs(distanceY) > view.threshold
                && Math.abs(distanceY) > Math.abs(distanceX);
    }
}
