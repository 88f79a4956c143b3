/*
 * Contract for views that take part in drag and drop: enter, over, exit and drop callbacks,
 * acceptance and enable checks, and hit-rect and position queries.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Rect;

/**
 * 
 *	拖放目标
 */
public interface DropTarget {
    //拖入
    void onDragEnter(DragObject dragObject);
    
    //拖动经过
    void onDragOver(DragObject dragObject);
    
    //拖出
    void onDragExit(DragObject dragObject);
    
    //完成拖放
    void onDrop(DragObject dragObject);
    
    //是否支持拖动
    boolean acceptsDrop(DragObject dragObject);

    // 获取命中区域
    void getHitRect(Rect outRect);
    
    //在DragLayer中的位置
    void getLocationInDragLayer(int loc[]);
    
    /**
     * These signatures match View's getLeft and getTop, so a View subclass already provides them.
     */
    int getLeft();

    int getTop();

    public boolean isDropEnabled();
    
}
