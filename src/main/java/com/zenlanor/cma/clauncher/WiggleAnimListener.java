/*
 * Straightens a folder icon's view and drops the finished animator from the folder's
 * wiggleAnimators list once the animator ends or is cancelled, so only running wiggles stay in
 * that list.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a folder icon's wiggle: when the rocking animator is cancelled or ends, the icon stands
 * straight again and the folder forgets the animator.
 */
final class WiggleAnimListener extends AnimatorListenerAdapter {
    final Folder folder;
    final View view;

    WiggleAnimListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Resets the rotation so a cancelled wiggle never leaves the icon tilted.
        view.setRotation(0.0f);
        folder.wiggleAnimators.remove(animation);
    }
}
