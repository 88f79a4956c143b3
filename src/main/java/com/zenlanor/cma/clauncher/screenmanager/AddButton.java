/*
 * Adds nothing to ScreenManagerItemBase; the constructor passes the context and layout attributes
 * straight on.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The "+" cell after the last thumbnail; a tap adds a screen.
 */
public class AddButton extends ScreenManagerItemBase {
	public AddButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
