/*
 * Handles a theme download. Progress updates the bar of the row holder the listener was created
 * with. On success the theme is set to state 2 and saved, every stored theme is reloaded into the
 * helper, and the list adapter rebinds.
 */
package com.zenlanor.elegant.theme;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.common.util.codec.Md5Util;

import java.util.ArrayList;

/**
 * 主题下载回调监听接口实现类
 * 
 */
final class ThemeDownloadListener extends DownloadListener {

    /** 主题实体<code>{@link ThemeInfoModel}</code> */
    final ThemeInfoModel model;

    /** 主题列表项<code>{@link ThemeViewHolder}</code> */
    final ThemeViewHolder holder;

    /** 当前适配器 */
    final ThemeAdapter adapter;

    /**
     * 构造器
     * 
     * @param adapter
     *            当前适配器
     * @param model
     *            主题实体
     * @param holder
     *            主题列表项
     */
    ThemeDownloadListener(final ThemeAdapter adapter,
            final ThemeInfoModel model, final ThemeViewHolder holder) {
        super();
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onDownloadSuccess(final Object result, final String url) {
        model.state = 2;
        // Saved before the reload so that the query returns the new state.
        ThemeDao.updateTheme(adapter.themes, model);
        final ArrayList<ThemeInfoModel> localThemes = ThemeDao.queryThemes(
                (Context) adapter.themes, (String) null, (String[]) null);
        AppActionHelper.refreshThemes(adapter.themes, localThemes);
        // Rebinding lets getView find the downloaded file and take the row out of its loading
        // display.
        adapter.themes.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadProgress(final long progress, final long max,
            final long elapsed, final String url) {
        final String md5 = Md5Util.md5(model.downloadUrl);
        // The url argument is compared with the MD5 of this entry's download URL, so progress
        // reported under any other key is ignored.
        if (TextUtils.equals(url, md5)) {
            holder.thumbView.setProgress(progress, max);
        }
    }
}
