/*
 * Turns each animated value v, from 0 to height, into positions. The content moves up by v, the
 * menu sits height - v below its place, and its alpha is v / height. With a height of 120 and v of
 * 30, the content is at -30 and the menu at 90 with alpha 0.25.
 */
package com.zenlanor.cma.allapp.bottom;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class MenuSlideListener implements AnimatorUpdateListener
{
	final AllAppBottomMenu menu;
	final int height;
	
	MenuSlideListener(AllAppBottomMenu menu, int height)
	{
		this.menu = menu;
		this.height = height;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		int translation = (Integer) animator.getAnimatedValue();
		ViewHelper.setTranslationY(menu.contentView, -translation);
		ViewHelper.setTranslationY(menu, height - translation);
		ViewHelper.setAlpha(menu, (float) translation / (float) height);
	}
}
