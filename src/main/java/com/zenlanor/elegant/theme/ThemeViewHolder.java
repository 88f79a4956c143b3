/*
 * Holds a row's item view and position, and creates the apply, delete and touch listeners once per
 * holder, each pointing back to it. A recycled row therefore keeps its listeners, and only its
 * position changes between binds.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

import com.zenlanor.elegant.widget.ThemeItemView;

/**
 * 
 * 主题列表项
 * 
 */
final class ThemeViewHolder {

    /** 主题列表UI控制器实例 */
    final MyThemes themes;

    /** 主题缩略图控下载制器 */
    ThemeItemView thumbView;

    /** 当前项目的位置 */
    int position;

    /** 主题应用按钮点击实现类 */
    View.OnClickListener applyListener;

    /** 主题删除实现类 */
    View.OnClickListener deleteListener;

    /** 主题触屏实现类 */
    View.OnTouchListener touchListener;

    /**
     * 构造器
     * 
     * @param theme
     *            主题列表UI控制器实例
     */
    public ThemeViewHolder(MyThemes theme) {
        super();
        this.themes = theme;
        applyListener = new ApplyClickListener(this, themes);
        deleteListener = new DeleteClickListener(this, themes);
        touchListener = new ThumbTouchListener(this, themes);
    }
}
