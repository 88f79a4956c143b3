/*
 * Handles a tap on a transition-effect label. It moves the selected icon from the previous label
 * to the tapped one, saves the item's key as the effect setting and posts a ShortcutResetTask to
 * the menu's UI handler.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;

final class ShortcutItemClickListener implements View.OnClickListener {
    final ShortcutMenuController menu;
    private ShortcutItem item;

    ShortcutItemClickListener(ShortcutMenuController menu, ShortcutItem item) {
        this.menu = menu;
        this.item = item;
    }

	@Override
	public final void onClick(View v) {

        // Taps are ignored on the label already selected, while the menu is busy, on views that
        // are not TextViews, and for items without a key.
        if (menu.selectedEffectView == v) return;

		if (menu.busy) {
        	return;
        }

        if (!(v instanceof TextView)) return;

        if (item == null) return;

        if (TextUtils.isEmpty(item.key)) return;
        
        TextView label = (TextView) v;

        // The tapped label gets its selected icon before the previous label is reverted.
        menu.setItemIcon(label, item.selectedIconResId);
        
        // Blank filler labels are tagged -1, so only a label holding a real item gets its normal
        // icon back.
        Object tag = menu.selectedEffectView.getTag();
        if (tag != null && tag instanceof ShortcutItem) {
        	ShortcutItem item = (ShortcutItem) menu.selectedEffectView.getTag();
        	menu.setItemIcon(menu.selectedEffectView, item.iconResId);
        }

        menu.selectedEffectView = (TextView) v;
        PreferencesManager.getInstance().setEffectsSettings(item.key);
        menu.uiHandler.post(new ShortcutResetTask(menu));
    }
}
