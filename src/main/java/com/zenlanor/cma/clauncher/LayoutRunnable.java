/*
 * Runnable that tells the controller's drop target that a drag started or ended, then clears
 * scroll and drop state and refreshes the drag indicator.
 */
package com.zenlanor.cma.clauncher;

final class LayoutRunnable implements Runnable {

	// 开始拖动还是结束拖动
	private int mode;
	
	final DragController target;
	
	LayoutRunnable(DragController dragController) {
		this.target = dragController;
	}

	public final void run() {
		if (target.dropTarget != null) {
			// A mode of 0 means start and any other value means end; mode defaults to 0 until
			// setMode is called.
			if (this.mode == 0) {
				target.dropTarget.onDragStart();
			} else {
				target.dropTarget.onDragEnd();
			}
			
			
			DragController.clearScrollState(target);
			DragController.clearDropState(target);
			
			target.dropTarget.isDragging();
			target.launcher.getDragIndicator().refresh();

			// While a drag is still in progress, the last touch point is replayed so the drag
			// continues from there.
			if (target.isDragInProgress()) {
				DragController.moveDragTo(target, target.lastTouch[0], target.lastTouch[1]);
			}
		}
	}

	final void setMode(int paramInt) {
		this.mode = paramInt;
	}
	
}
