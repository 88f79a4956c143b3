package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherConfig;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.cma.iconres.ThemeManager;

final class BubbleIconTask implements Runnable {
	final BubbleTextView bubble;
	final ShortcutInfo item;
	final IconCache info;

	BubbleIconTask(BubbleTextView bubble, ShortcutInfo item,
			IconCache info) {
		this.bubble = bubble;
		this.item = item;
		this.info = info;
	}

	@Override
	public final void run() {
		ThemeManager.init();
		final int color = ThemeManager.getCurrentTheme().getTextColor();
		// -1 means the theme has no text colour; only items with a negative container id are
		// recoloured.
		if (color != -1 && item.containerId < 0)
		{
			this.bubble.setTextColor(color);
		}
		IconDrawable drawable = new IconDrawable(this.item.getIcon(this.info));
		// Items outside all-apps get the decorated icon style.
		if (!ShortcutConfig.isAllAppsItem(item)) {
			drawable.decorated = true;
		}
		LauncherUtils.setIconSize(this.bubble, drawable.getIconSize());
		this.bubble.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
				null, null);
		// Global flag telling other code that icons changed.
		LauncherConfig.iconsUpdated = true;
	}
}
