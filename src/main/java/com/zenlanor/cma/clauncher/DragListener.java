/*
 * Callback that receives a drag source with its item, and a completion signal.
 */
package com.zenlanor.cma.clauncher;

/**
 * 
 * 拖动的监听器
 */
public interface DragListener {

	void deliver(DragSource dragSource, Object info);

	void onComplete();

}
