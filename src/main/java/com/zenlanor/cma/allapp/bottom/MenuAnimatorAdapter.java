/*
 * Finishes the menu's slide-out. At the start it asks the launcher to restore the apps panel
 * content over 300 ms, the same length as the animation. At the end it hides the menu, zeroes the
 * panel offset, clears animating and runs the recorded action. On cancel it only clears the view
 * animation.
 */
package com.zenlanor.cma.allapp.bottom;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MenuAnimatorAdapter extends AnimatorListenerAdapter
{
	final AllAppBottomMenu menu;
	
	MenuAnimatorAdapter(AllAppBottomMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	public final void onAnimationStart(Animator animator)
	{
		menu.launcher.restoreContent(menu.launcher.getAppsPanel(), 300);
	}
	
	@Override
	public final void onAnimationEnd(Animator animator)
	{
		menu.setVisibility(View.GONE);
		menu.launcher.getAppsPanel().setOffset(0);
		menu.animating = false;
		menu.handleFunctionClick();
		menu.clearAnimation();
	}
	
	@Override
	public final void onAnimationCancel(Animator animator)
	{
		super.onAnimationCancel(animator);
		menu.clearAnimation();
	}
}
