/*
 * Keeps icon.dragPreviewActive true for exactly the span between an animation's start and end
 * callbacks, marking the drag preview as running.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FolderIconAnimatorAdapter extends AnimatorListenerAdapter {
	final FolderIcon icon;

	FolderIconAnimatorAdapter(FolderIcon icon2) {
		icon = icon2;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		icon.dragPreviewActive = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		icon.dragPreviewActive = false;
	}
}
