package com.zenlanor.cma.particle;

/**
 * 表示占位图形的类型
 */
public enum PlacementShape {
    
    /**
     * 矩形
     */
    Rect,
    /**
     * 圆
     */
    Circle;
}
