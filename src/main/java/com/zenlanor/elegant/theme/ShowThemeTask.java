/*
 * Posted to the UI thread by LoadThemeTask, it passes the loaded theme to the activity's
 * showTheme.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.ThemeInfoModel;

/**
 *
 * 展示主题的异步操作实现类
 *
 */
final class ShowThemeTask implements Runnable {

    /** 主题实体 */
    final ThemeInfoModel model;

    /** 加载主题的实现类 */
    final LoadThemeTask loadTask;

    /**
     * 构造器
     *
     * @param task
     *            加载主题的实现类
     * @param modelInfo
     *            主题实体
     */
    ShowThemeTask(final LoadThemeTask task, final ThemeInfoModel modelInfo) {
        super();
        this.loadTask = task;
        this.model = modelInfo;
    }

    @Override
    public final void run() {
        // The activity is reached through the load task's controller, so it is the same activity
        // that ran the query.
        loadTask.task.activity.showTheme(model);
    }
}
