/*
 * Deletes the theme at the holder's current position when the button is clicked.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

/**
 * 删除按钮点击实现类
 * 
 */
final class DeleteClickListener implements View.OnClickListener {

    /** 主题列表UI控制器实例 */
    final MyThemes themes;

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
    DeleteClickListener(final ThemeViewHolder viewHolder, final MyThemes theme) {
        super();
        this.holder = viewHolder;
        this.themes = theme;
    }

    @Override
    public final void onClick(final View v) {
        // The position is read from the holder at click time, so it follows the row's latest bind
        // rather than the row it was first built for.
        holder.themes.deleteTheme(holder.position);
    }
}
