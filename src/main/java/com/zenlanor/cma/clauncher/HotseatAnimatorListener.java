package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class HotseatAnimatorListener extends AnimationListener {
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
    public final void onAnimationEnd(final AnimationEvent animator) {
        // A cancelled animation still reaches onAnimationEnd. Only a finished one locks the view
        // back to the grid and asks for layout.
        if (!cancelled) {
            params.isLockedToGrid = true;
            view.requestLayout();
        }
        // The pending entry is dropped whether the animation finished or was cancelled.
        if (hotseat.layoutAnimations.containsKey(params)) {
            hotseat.layoutAnimations.remove(params);
        }
    }

    @Override
    public final void onAnimationCancel(final AnimationEvent animator) {
        cancelled = true;
    }
}
