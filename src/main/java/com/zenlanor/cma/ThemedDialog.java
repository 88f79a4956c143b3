/*
 * A dialog shell with the themeDialogTheme style whose content comes from an AlertController.
 * DialogBuilder.create configures the controller before the dialog first shows.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class ThemedDialog extends Dialog implements DialogInterface {

	AlertController controller;

	protected ThemedDialog(Context context) {
		super(context, R.style.themeDialogTheme);
		controller = new AlertController(context, this, getWindow());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are built only here, so controller settings made before the first show take
		// effect.
		controller.setupContent();
	}

}
