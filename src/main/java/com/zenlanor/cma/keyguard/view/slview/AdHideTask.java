/*
 * Deferred job that hides the container's ad view; the container posts it 8.3 s after the ad
 * appears.
 */
package com.zenlanor.cma.keyguard.view.slview;

final class AdHideTask implements Runnable {
	
	final SlCleanContainerView container;
	
	AdHideTask(SlCleanContainerView containerView){
		this.container = containerView;
	}
	
	  @Override
	  public final void run()
	  {
	    container.adView.hide();
	  }

}
