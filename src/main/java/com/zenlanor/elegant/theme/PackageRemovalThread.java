package com.zenlanor.elegant.theme;

import android.text.TextUtils;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;

/**
 * 
 * 删除主题包的线程任务方法
 * 
 */
final class PackageRemovalThread extends Thread {

    /**
     * PackageChangeReceiver 监听系统包装变化的广播接收器
     */
    final PackageChangeReceiver receiver;

    /** 主题包名 */
    final String packageName;

    /**
     * 构造器
     * 
     * @param receiver
     *            监听系统包装变化的广播接收器
     * @param packageName
     *            主题包名
     */
    PackageRemovalThread(final PackageChangeReceiver receiver,
            final String packageName) {
        super();
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // Runs off the UI thread: removes the first database entry whose theme id matches and
        // clears its data, then refreshes with the list less that entry.
        final ArrayList<ThemeInfoModel> localThemes = ThemeDao.queryThemes(
                receiver.activity.getApplicationContext(), (String) null,
                (String[]) null);
        if (localThemes != null && !localThemes.isEmpty()) {
            for (final ThemeInfoModel model : localThemes) {
                if (TextUtils.equals(model.themeId, packageName)) {
                    ThemeDao.deleteTheme(
                            receiver.activity.getApplicationContext(),
                            model.identifier);
                    AppActionHelper.clearThemeData(
                            receiver.activity.getApplicationContext(), model);
                    localThemes.remove(model);
                    break;
                }
            }
            AppActionHelper.refreshThemes(
                    receiver.activity.getApplicationContext(), localThemes);
        }
    }
}
