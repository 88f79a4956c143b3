/*
 * Calls the activity's refreshState whenever the observed content changes, delivered through the
 * given Handler.
 */
package com.zenlanor.elegant.theme;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 内容变化时刷新状态的监听器
 * 
 */
public final class ThemeChangeObserver extends ContentObserver {

    /**
     * StateActivity Activity类
     */
    final StateActivity activity;

    /**
     * 创建一个监听器和监听<code>{@link StateActivity}</code>
     * 
     * @param theActivity
     *            {@link StateActivity}的基类实现
     * @param handler
     *            用于获取更新信息的Handler对象
     */
    public ThemeChangeObserver(final StateActivity theActivity,
            final Handler handler) {
        super(handler);
        activity = theActivity;
    }

    @Override
    public void onChange(final boolean selfChange) {
        // selfChange is not checked, so changes made by this app also trigger a refresh.
        activity.refreshState();
    }
}
