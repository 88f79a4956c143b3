/*
 * Reacts to the folder open animation. At start it registers the folder with its item info,
 * refreshes content and sets the backdrop. At end it clears isOpening, marks the item info as
 * animating and settles the recommend row.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.zenlanor.cma.LauncherUtils;

final class FolderAnimatorAdapter extends AnimatorListenerAdapter {
    final FolderExtend folder;
    private final int duration;

    FolderAnimatorAdapter(FolderExtend folder2, int i) {
        folder = folder2;
        duration = i;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    	folder.isOpening = true;
        folder.folderInfo.addListener(folder);
        folder.refreshContent();
        // With a blurred background, the scrim shows it under the strong dim. Without one, only
        // the light dim is used, and isAnimating is set and LauncherUtils.applyMode is called with
        // the folder's wallpaperType.
        if(folder.blurredBackground != null) {
            folder.scrimView.setBackgroundDrawable(folder.blurredBackground);
            folder.overlayView.setBackgroundColor(folder.dimColorStrong);
        } else {
            folder.overlayView.setBackgroundColor(folder.dimColorLight);
        }
        if(folder.blurredBackground == null) {
        	folder.isAnimating = true;
            LauncherUtils.applyMode(folder.launcher, folder.wallpaperType, false);
        }
        if (folder.blurredBackground != null) {
			// Example: a 300 ms duration calls Launcher.onFolderOpened 150 ms after start.
			folder.postDelayed(new FolderOpenRunnable(this), duration / 2);
		}
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        folder.isOpening = false;
        folder.folderInfo.isAnimating = true;
        if(folder.recommendAdapter != null) {
            folder.recommendAdapter.notifyDataSetChanged();
        }
		if (folder.recommendContainer
				.isShown()) {
			folder.updateScrollPosition();
		} else {
			folder.hideRecommend();
		}
    }
}
