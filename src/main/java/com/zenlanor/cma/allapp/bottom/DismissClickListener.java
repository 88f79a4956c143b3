/*
 * A button listener that only dismisses its dialog. As the classify dialog's cancel button, it
 * also fires the dismiss listener that clears the menu's field.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final AllAppBottomMenu menu;
	
	DismissClickListener(AllAppBottomMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
