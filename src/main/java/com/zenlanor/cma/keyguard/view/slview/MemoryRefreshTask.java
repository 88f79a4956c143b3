/*
 * Reads the current memory percentage into an SLMemoryView, picks state 1 above 50 and state 2
 * otherwise, then matches the water level and wave to it and redraws.
 */
package com.zenlanor.cma.keyguard.view.slview;

import com.zenlanor.elegant.util.MemoryUtil;

final class MemoryRefreshTask implements Runnable {
	
	final SLMemoryView view;
	
	MemoryRefreshTask(SLMemoryView view){
		this.view = view;
	}
	
	@Override
	public final void run(){
		int memory= MemoryUtil.getMemoryPercent(view.getContext());
		view.memory = memory;
		view.setMemoryText(view.memory);
		if(memory > 50)
			view.setState(1);
		else
			view.setState(2);
		// The float divisor turns the percentage into a 0..1 ratio, e.g. 73 gives 0.73 instead of
		// integer 0.
		view.waterView.setWaterLevelRatio(view.memory / 100f);
		view.wave.refresh();
		view.invalidate();
	}
}
