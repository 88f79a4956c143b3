package com.zenlanor.cma.clauncher;

/**
 * 
 * 在拖动开始和结束时收到通知的对象
 */
public interface DragController2 {

	// 开始拖动时调用
	public void onDragStart();

	// 结束拖动时调用
	public void onDragEnd();

	// 是否正在拖动
	public boolean isDragging();

	// 返回是否已经处理该拖放
	public boolean handleDrop(DragObject dragObject, int mX, int mY, int delay);

	// The drag left the edge zone that scrolls the pages
	public void onExitScrollArea();
		
    
}
