/*
 * Holds the static introShown flag that finishIntro checks before it reports result 1.
 */
package com.zenlanor.cma.welcomeActivity.base;

import android.widget.LinearLayout;

public abstract class BaseIntroLayout extends LinearLayout {
	
	protected BaseIntroLayout() {
		super(null);
	}	
	
	public static boolean introShown = false;	
}
