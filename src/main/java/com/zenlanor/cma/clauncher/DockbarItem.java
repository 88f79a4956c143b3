package com.zenlanor.cma.clauncher;

import android.widget.TextView;

/**
 * Callbacks for an item entering or leaving the dockbar, plus the text view it shows there.
 */
public interface DockbarItem extends com.zenlanor.cma.iconres.IconResourceAware {
	void onAddedToDockbar();

	void onRemovedFromDockbar();

	boolean isInDockbar();

	void updateForDockbar();

	TextView getInnerTextViewForDockbar();
}
