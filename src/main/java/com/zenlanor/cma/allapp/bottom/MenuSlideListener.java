package com.zenlanor.cma.allapp.bottom;

import com.zenlanor.cma.AnimatorUpdateListener;
import com.zenlanor.cma.AnimatorValue;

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
	public final void onAnimationUpdate(AnimatorValue animator)
	{
		// The value runs from height down to 0. With height 120 and value 30, the calls below get
		// -30, 90 and 0.25.
		int translation = (Integer) animator.getAnimatedValue();
		com.e.c.a_2.h(menu.contentView, -translation);
		com.e.c.a_2.h(menu, height - translation);
		com.e.c.a_2.a(menu, (float) translation / (float) height);
	}
}
