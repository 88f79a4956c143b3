/*
 * Animation listener that removes a folder's icon view from the given cell layout when its removal
 * animation ends; the start and repeat callbacks do nothing.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * When the flip-out of a dissolved folder's icon ends, the icon leaves its layout (the dock
 * removes it without a layout request).
 */
final class FolderRemoveAnimListener implements Animation.AnimationListener {
    final Folder folder;
    final CellLayout layout;

    FolderRemoveAnimListener(Folder folder, CellLayout layout) {
        this.folder = folder;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A CustomHotseat's icon sits in its children layout and is removed without a layout pass.
        // Elsewhere removeView on the cell layout also requests one.
        if (layout instanceof CustomHotseat) {
            layout.getChildrenLayout().removeViewInLayout(folder.folderIcon);
        } else {
            layout.removeView(folder.folderIcon);
        }
    }
}
