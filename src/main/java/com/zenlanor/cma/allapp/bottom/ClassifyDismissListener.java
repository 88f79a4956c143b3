/*
 * Sets the menu's classify dialog field to null when that dialog closes, so dismissDialogs and
 * onDismiss skip it afterwards.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

final class ClassifyDismissListener implements DialogInterface.OnDismissListener
{
	final AllAppBottomMenu menu;
	
	ClassifyDismissListener(AllAppBottomMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		menu.classifyDialog = null;
	}
}
