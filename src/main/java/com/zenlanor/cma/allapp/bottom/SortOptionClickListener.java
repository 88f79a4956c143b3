/*
 * Handles a choice in the sort dialog. It closes the dialog, takes the mode string at the chosen
 * index from AppSortHelper.sortModes, stores it in preferences and re-sorts the apps panel by it.
 * The index comes from R.array.icon_sort_modes, so the two lists must line up entry for entry.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.AppSortHelper;

final class SortOptionClickListener implements DialogInterface.OnClickListener
{
	final AllAppBottomMenu menu;
	final PreferencesManager settings;
	
	SortOptionClickListener(AllAppBottomMenu menu, PreferencesManager settings)
	{
		this.menu = menu;
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		String sortMode = AppSortHelper.sortModes[which];
		settings.setAllAppSort(sortMode);
		menu.launcher.getAppsPanel().sortAppsByKey(sortMode);
	}
}
