/*
 * Reacts to the download events of one theme that ThemeRowAdapter started. On success for its own
 * key, it records the download in CountryPrefs unless AppDataManager's released flag is set, puts
 * the theme in state 2 and saves it, re-reads all themes from ThemeDao to sync the theme list
 * through AppActionHelper, and then sends an HTTP request with the theme id and device details. A
 * failure with its key only refills the adapter's errorParams. Running out of space sets the theme
 * back to state 0, deletes its record by package name and refreshes the list with a toast.
 */
package com.zenlanor.elegant.theme.adapter;

import android.os.Build;
import android.text.TextUtils;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.net.DeviceInfo;
import com.zenlanor.elegant.net.HttpUtils;
import com.zenlanor.elegant.util.CountryPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下面是下载完成后回调接口
 */
final class ThemeDownloadCallback extends DownloadListener {
    final ThemeRowAdapter adapter;
    private ThemeInfoModel theme;
    /**
     * Key this callback answers to; ThemeRowAdapter passes the md5 of the theme's download URL.
     */
    private String downloadKey = null;

    @Override
    public final void onDownloadSuccess(Object tag, String key) {
        // Events for other keys are ignored; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(key, downloadKey)) {
            if (!AppDataManager
                    .getInstance().released.get()) {
                CountryPrefs.recordDownload(adapter.activity,
                        theme.packageName);
            }
            theme.state = 2;
            ThemeDao.updateTheme(adapter.activity, theme);
            // The list is re-read with no selection, so syncThemeList receives every stored theme,
            // including the one just updated.
            ArrayList<ThemeInfoModel> items = ThemeDao.queryThemes(
                    adapter.activity, null, null);
            AppActionHelper.syncThemeList(adapter.activity, items);
            HashMap<String, String> params = new HashMap<>();
            params.put("id", theme.id);
            params.put("serial", DeviceInfo.getSerial(adapter.activity));
            params.put("version", DeviceInfo.getVersion(adapter.activity));
            params.put("country", DeviceInfo.getCountry(adapter.activity));
            params.put("channel", DeviceInfo.getChannel(adapter.activity));
            HttpUtils.sendRequest(adapter.activity, "http://api.theme-service.example/client/theme/download.do?", params);
        }
    }

    public ThemeDownloadCallback(ThemeRowAdapter adapter, ThemeInfoModel theme, String downloadKey) {
        this.adapter = adapter;
        this.theme = theme;
        this.downloadKey = downloadKey;
    }

    @Override
    public final void onDownloadProgress(long totalSize, long processedSize, long speed, String key) {
    }

    @Override
    public final void onFailed(int errorCode, String key) {
        if (TextUtils.equals(key, downloadKey)) {
            adapter.errorParams.clear();
            adapter.errorParams.put("android_version", Build.VERSION.RELEASE);
            adapter.errorParams.put("network_mode", DeviceInfo.getNetworkMode(adapter.activity));
            adapter.errorParams.put("error_info", String.valueOf(errorCode));
        }
    }

    @Override
    public final void onNoSpace(int errorCode, String key) {
        theme.state = 0;
        ThemeDao.deleteTheme(adapter.activity, theme.packageName);
        adapter.notifyDataSetChanged();
        AppDataManager.getInstance().showToast(adapter.activity,
                R.string.txt_item_download_bottom_insufficient);
    }
}
