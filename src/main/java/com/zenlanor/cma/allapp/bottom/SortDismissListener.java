/*
 * Sets the menu's sort dialog field to null when that dialog closes, so dismissDialogs does not
 * dismiss it again.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

final class SortDismissListener implements DialogInterface.OnDismissListener
{
	final AllAppBottomMenu menu;
	
	SortDismissListener(AllAppBottomMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		menu.sortDialog = null;
	}
}
