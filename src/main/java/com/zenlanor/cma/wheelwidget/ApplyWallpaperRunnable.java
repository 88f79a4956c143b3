/*
 * Posted by ShuffleTask 300 ms after its wait. It applies the task's local file as the wallpaper,
 * then makes the cover view tappable again.
 */
package com.zenlanor.cma.wheelwidget;

import com.zenlanor.elegant.AppActionHelper;

final class ApplyWallpaperRunnable implements Runnable {

    ApplyWallpaperRunnable(ShuffleTask task) {
        this.task = task;
    }

    final ShuffleTask task;

    @Override
    public final void run() {
        AppActionHelper
                .applyPicWallpaper(task.layout.getContext(), task.file);
        task.layout.coverView.setClickable(true);
    }
}
