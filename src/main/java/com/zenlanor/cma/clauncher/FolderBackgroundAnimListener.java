/*
 * When the animation ends, sets the folder's backgrounds from whether a blurred background exists.
 * This listener uses the platform android.animation classes.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// 动画结束后设置文件夹的背景
final class FolderBackgroundAnimListener extends AnimatorListenerAdapter {
	final Folder folder;
	
	FolderBackgroundAnimListener(Folder folder) {
		this.folder = folder;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (folder.blurredBackground != null) {
			// The scrim gets the blurred drawable only when it exists; the overlay always gets a
			// dim color, strong with blur and light without.
			if (folder.scrimView != null) {
				folder.scrimView
						.setBackgroundDrawable(folder.blurredBackground);
			}
			folder.overlayView.setBackgroundColor(folder.dimColorStrong);
		} else {
			folder.overlayView.setBackgroundColor(folder.dimColorLight);
		}
	}
}
