/*
 * Click handler that detaches the container's ad view from its current parent, and does nothing
 * when the ad view is missing or already detached.
 */
package com.zenlanor.cma.keyguard.view.slview;

import android.view.View;
import android.view.ViewGroup;

final class AdCloseListener implements View.OnClickListener {
	final SlCleanAdView view;
	
	AdCloseListener(SlCleanAdView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v){
		if((view.adView != null) && (view.adView.getParent() != null))
			((ViewGroup)view.adView.getParent()).removeView(view.adView);
	}
}
