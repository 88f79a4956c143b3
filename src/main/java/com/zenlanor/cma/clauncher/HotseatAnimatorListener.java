/*
 * Ends a hotseat child's move animation. Unless the animation was cancelled, the child's params
 * are locked back to the grid and a layout is requested, so setupPosition places the child on its
 * cell. In either case the params' entry is dropped from the hotseat's layoutAnimations map.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HotseatAnimatorListener extends AnimatorListenerAdapter {
    final HotseatLayoutParams params;
    boolean cancelled;
    final View view;
    final com.zenlanor.cma.clauncher.CustomHotseat hotseat;

    HotseatAnimatorListener(final CustomHotseat hotseat, final HotseatLayoutParams params, final View view) {
        cancelled = false;
        this.hotseat = hotseat;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        if (!cancelled) {
            params.isLockedToGrid = true;
            view.requestLayout();
        }
        if (hotseat.layoutAnimations.containsKey(params)) {
            hotseat.layoutAnimations.remove(params);
        }
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        cancelled = true;
    }
}
