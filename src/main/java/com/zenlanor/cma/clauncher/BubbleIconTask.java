/*
 * Refreshes a bubble's icon and label colour from the current theme. The theme's custom text
 * colour applies only to items whose container is negative. The item's icon is wrapped in an
 * IconDrawable, which is dimmed for items outside all apps, and the global iconsUpdated flag is
 * then set.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.cma.iconres.ThemeManager;

final class BubbleIconTask implements Runnable {
	final BubbleTextView bubble;
	final ShortcutInfo item;
	final AppDataStore info;

	BubbleIconTask(BubbleTextView bubble, ShortcutInfo item,
			AppDataStore info) {
		this.bubble = bubble;
		this.item = item;
		this.info = info;
	}

	@Override
	public final void run() {
		ThemeManager.ensureLoaded();
		final int color = ThemeManager.getTheme().getCustomTextColor();
		// A colour of -1 counts as no custom colour.
		if (color != -1 && item.container < 0)
		{
			this.bubble.setTextColor(color);
		}
		IconDrawable drawable = new IconDrawable(this.item.getIcon(this.info));
		if (!ShortcutConfig.isAllAppsItem(item)) {
			drawable.dimmed = true;
		}
		this.bubble.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
				null, null);
		AppConstants.iconsUpdated = true;
	}
}
