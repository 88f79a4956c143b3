/*
 * Deferred job that calls refreshMemory() on the container's host, posted 500 ms after the
 * animation-end callback when a host is set.
 */
package com.zenlanor.cma.keyguard.view.slview;

final class HostUnlockTask implements Runnable {
	
	final SlCleanContainerView container;
	
	HostUnlockTask(SlCleanContainerView containerView){
		this.container = containerView;
	}
	
	@Override
	public final void run() {
		container.host.refreshMemory();

	}

}
