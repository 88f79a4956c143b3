package com.zenlanor.cma.allapp.bottom;

import android.view.View;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class MenuAnimatorAdapter extends AnimationListener
{
	final AllAppBottomMenu menu;
	
	MenuAnimatorAdapter(AllAppBottomMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	public final void onAnimationStart(AnimationEvent animator)
	{
		// 300 matches the slide duration set in setMenuShown.
		menu.launcher.restoreContent(menu.launcher.getAppsPanel(), 300);
	}
	
	@Override
	public final void onAnimationEnd(AnimationEvent animator)
	{
		// Mirrors the non-animated branch of setMenuShown, step for step.
		menu.setVisibility(View.GONE);
		menu.launcher.getAppsPanel().setOffset(0);
		menu.animating = false;
		menu.handleFunctionClick();
		menu.clearAnimation();
	}
	
	@Override
	public final void onAnimationCancel(AnimationEvent animator)
	{
		// Leaves animating and clickedView untouched and only clears the view animation.
		super.onAnimationCancel(animator);
		menu.clearAnimation();
	}
}
