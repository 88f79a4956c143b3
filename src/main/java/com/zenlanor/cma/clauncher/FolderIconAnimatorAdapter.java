package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Keeps the icon's drag-preview flag true only while the animation runs.
 */
final class FolderIconAnimatorAdapter extends AnimationListener {
	final FolderIcon icon;

	FolderIconAnimatorAdapter(FolderIcon icon2) {
		icon = icon2;
	}

	@Override
	public final void onAnimationStart(AnimationEvent animation) {
		icon.dragPreviewActive = true;
	}

	@Override
	public final void onAnimationEnd(AnimationEvent animation) {
		icon.dragPreviewActive = false;
	}
}
