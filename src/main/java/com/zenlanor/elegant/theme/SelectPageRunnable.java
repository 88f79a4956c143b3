/*
 * Moves the activity's pager to currentPage, which is read when run executes rather than when the
 * task is built.
 */
package com.zenlanor.elegant.theme;

/**
 * 切换到当前页面的任务
 * 
 */
final class SelectPageRunnable implements Runnable {

    /** 主题Activity */
    final ThemeActivity activity;

    /**
     * 构造器
     * 
     * @param themeActivity
     *            主题Activity
     */
    SelectPageRunnable(final ThemeActivity themeActivity) {
        super();
        activity = themeActivity;
    }

    @Override
    public final void run() {
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
