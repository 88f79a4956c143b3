/*
 * Applies a memory percentage supplied by the caller to an SLMemoryView's text, water level and
 * wave, then redraws; unlike MemoryRefreshTask it neither queries memory nor changes state.
 */
package com.zenlanor.cma.keyguard.view.slview;

final class MemorySetTask implements Runnable {
	final int memory;
	final SLMemoryView view;
	
	MemorySetTask(SLMemoryView view, int memory){
		this.view = view;
		this.memory = memory;
	}
	
	@Override
	public final void run(){
		view.memory = memory;
		view.setMemoryText(view.memory);
		view.waterView.setWaterLevelRatio(view.memory / 100f);
		view.wave.refresh();
		view.invalidate();
	}

}
