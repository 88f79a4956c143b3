/*
 * Deferred job that calls start() on the given ad view.
 */
package com.zenlanor.cma.keyguard.view.slview;

final class AdStartTask implements Runnable {
	
	final SlCleanAdView view;
	
	AdStartTask(SlCleanAdView view){
		this.view = view;
	}
	
	@Override
	public final void run(){
		view.start();
	}

}
