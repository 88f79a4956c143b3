/*
 * Treats a touch on a thumbnail as a tap: a release less than 2000 ms after the press applies the
 * theme at the holder's position.
 */
package com.zenlanor.elegant.theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * 缩略图触摸事件实现类
 * 
 */
final class ThumbTouchListener implements View.OnTouchListener {

    /** 主题列表UI控制器实例 */
    final MyThemes themes;

    /** 触点按下时间 */
    long pressTime;

    /** 主题列表项 */
    final ThemeViewHolder holder;

    /**
     * 构造器
     * 
     * @param viewHolder
     *            主题列表项
     * @param theme
     *            主题列表UI控制器实例
     */
    ThumbTouchListener(final ThemeViewHolder viewHolder, final MyThemes theme) {
        super();
        this.holder = viewHolder;
        this.themes = theme;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; with a press at t, a release at t + 1500
        // applies the theme and one at t + 2500 does not.
        if (event.getAction() == 0) {
            pressTime = System.currentTimeMillis();
        } else if (event.getAction() == 1) {
            final long now = System.currentTimeMillis();
            if (now - pressTime < 2000) {
                holder.themes.applyTheme(holder.position);
            }
            pressTime = 0;
        }
        // Returning true consumes every event, including moves.
        return true;
    }
}
