// Adapter for NineOldAndroids' AnimatorListenerAdapter under the renamed class
// com.zenlanor.cma.AnimationListener: empty callbacks for subclasses to override.
package com.zenlanor.cma;

public abstract class AnimationListener implements AnimatorListener {
    @Override
    public void onAnimationStart(AnimationEvent animation) {
    }

    @Override
    public void onAnimationEnd(AnimationEvent animation) {
    }

    @Override
    public void onAnimationCancel(AnimationEvent animation) {
    }

    @Override
    public void onAnimationRepeat(AnimationEvent animation) {
    }
}
