/*
 * Describes the memory-cleaner widget as a 1×1 cell that inflates the cleanmemory_widget layout.
 * The span getters return the values the constructor sets.
 */
package com.zenlanor.cma.cleanmemory;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class CleanMemoryWidgetInfo extends WidgetInfo {
	
	public CleanMemoryWidgetInfo() {
        spanX = 1;
        spanY = 1;
	}
	
    @Override
    public final int getLayoutId() {
        return R.layout.cleanmemory_widget;
    }
	
    @Override
    public final int getSpanX() {
        return spanX;
    }

    @Override
    public final int getSpanY() {
        return spanY;
    }
}
