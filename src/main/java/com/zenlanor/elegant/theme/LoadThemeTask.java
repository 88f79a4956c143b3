/*
 * Looks up a theme by name in the database and, when one is found, hands it to the activity
 * through a ShowThemeTask; a missing theme posts nothing.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;

/**
 *
 * 加载主题的异步操作实现类
 *
 */
final class LoadThemeTask implements Runnable {

    /** 主题名称 */
    final String themeName;

    /** 主题模块的控制器 */
    final ThemeLoader task;

    /**
     * 构造器
     *
     * @param themeLoader
     *            主题模块的控制器
     * @param name
     *            主题名称
     */
    LoadThemeTask(final ThemeLoader themeLoader, final String name) {
        super();
        task = themeLoader;
        themeName = name;
    }

    @Override
    public final void run() {
        final ThemeInfoModel theme = ThemeDao.queryThemeByName(
                task.activity.getApplicationContext(), themeName);
        if (theme != null) {
            // Only the display step is moved to the UI thread; the query runs on whatever thread
            // calls run.
            task.activity.runOnUiThread(new ShowThemeTask(this, theme));
        }
    }
}
