/*
 * Refreshes a folder icon, only when its folder is a FolderExtend: recommend bitmaps first, then a
 * theme reload and label color, then redraw and relayout.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.iconres.ThemeManager;

final class FolderIconRefreshRunnable implements Runnable {

	final FolderIcon icon;

	FolderIconRefreshRunnable(FolderIcon icon2) {
		icon = icon2;
	}

	@Override
	public final void run() {
        if(icon.folder instanceof FolderExtend) {
            ((FolderExtend) icon.folder).refreshRecommendBitmaps();
            ThemeManager.reload();
            int textColor = ThemeManager.getTheme().getCustomTextColor();
            // -1 leaves the label's current color unchanged.
            if (textColor != -1) {
                icon.label.setTextColor(textColor);
            }
            icon.invalidate();
            icon.requestLayout();
        }
    }
}
