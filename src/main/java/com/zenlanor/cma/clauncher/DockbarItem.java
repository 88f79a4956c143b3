package com.zenlanor.cma.clauncher;

import android.widget.TextView;

/**
 * Callbacks for an item entering or leaving the dockbar, plus the text view it shows there.
 */
public interface DockbarItem extends com.zenlanor.cma.iconres.IconRefreshListener {
	void onAddedToDockbar();

	void onRemovedFromDockbar();

	boolean isInDockbar();

	void updateForDockbar();

	TextView getInnerTextViewForDockbar();

	/**
	 * Whether the item wants to hear when its page comes into view; most items do not.
	 */
	default boolean isNotifyPageChange() {
		return false;
	}

	default void onPageVisible() {
	}
}
