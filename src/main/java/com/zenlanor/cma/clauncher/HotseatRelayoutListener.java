/*
 * On each frame of a hotseat child's animation, lays the child out at the x, y, width and height
 * currently held in its params. Changing those fields during the animation therefore moves the
 * view.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class HotseatRelayoutListener implements AnimatorUpdateListener {
    final HotseatLayoutParams params;
    final CustomHotseat hotseat;
    final View child;

    HotseatRelayoutListener(final CustomHotseat hotseat, final View child, final HotseatLayoutParams params) {
        this.hotseat = hotseat;
        this.child = child;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        child.layout(params.x, params.y, params.x + params.width, params.y + params.height);
    }
}
