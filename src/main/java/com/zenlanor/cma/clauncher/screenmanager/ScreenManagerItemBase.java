/*
 * An abstract FrameLayout with only the inflation constructor, so every cell can come from layout
 * XML under one shared type.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A cell of the screen manager's grid: a screen thumbnail or the add button.
 */
public abstract class ScreenManagerItemBase extends FrameLayout {
	public ScreenManagerItemBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
