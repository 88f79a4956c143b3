/*
 * Fetches a remote picture list and downloads the first entry's image in the background, then
 * applies it as the wallpaper on the main thread. The constructor reads the last applied picture
 * id, which is passed to the list request and replaced after each result. It shares the layout's
 * busy flag, cover view and handler: onPreExecute sends a message delayed by 10 seconds, and
 * onPostExecute stops the spin, clears busy and removes pending messages.
 */
package com.zenlanor.cma.wheelwidget;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import com.zenlanor.cma.ServiceHosts;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.diskcache.ImageDownloader;
import com.zenlanor.cma.diskcache.ThemeItem;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.util.CountryPrefs;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Check for fetching and download picture on a new thread.
 */
public final class PicFetchTask extends AsyncTask {

    public PicFetchTask(WheelWidgetLayout layout) {
        this.layout = layout;
        layout.wallpaperManager = WallpaperManager.getInstance(layout
                .getContext());
        prefs = layout.getContext().getSharedPreferences(
                "picWheel", Context.MODE_PRIVATE);
        // Null on the first run or after a failed fetch, because a failure clears the stored id.
        lastPicId = prefs.getString("lastPicId", null);
        picList = new ArrayList<ThemeItem>();

    }

    final WheelWidgetLayout layout;
    SharedPreferences prefs;
    private String lastPicId;
    File cachedFile;
    String listUrl = "https://api.wallpaper-service.example/client/jpcenter/jpwallpaper/paperList.do";
    ArrayList<ThemeItem> picList;

    /**
     * A JSONException is only printed, so picList stays the empty list made in the constructor. A
     * null or empty list skips the download, cachedFile stays null and onPostExecute takes the
     * failure branch.
     */
    private Void fetchPicList() {
        PicListFetcher fetcher = new PicListFetcher();
        try {
            picList = fetcher.fetch(lastPicId, listUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (picList != null && picList.size() != 0) {
            // Only the first list entry is used; its icon path is appended to the download host
            // before ServiceHosts resolves the final address.
            String picUrl = ServiceHosts.resolve("https://d.wallpaper-service.example"
                    + picList.get(0).getIconPath());
            Context context = LauncherApplication.getInstance();
            cachedFile = ImageDownloader.downloadBitmap(context, picUrl);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchPicList();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        layout.busy = false;
        layout.coverView.setClickable(true);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // If busy was already cleared, the result is ignored and the cover is left as it is.
        if (!layout.busy)
            return;
        layout.coverView.clearAnimation();
        prefs = layout.getContext().getSharedPreferences(
                "picWheel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (cachedFile != null && cachedFile.exists()) {
            AppActionHelper.applyPicWallpaper(layout.getContext(), cachedFile);
            // The apply count goes up by one for each successful apply. Only the step from 0 to 1
            // enables ads, so a second apply (1 to 2) leaves them unchanged.
            CountryPrefs.setWallpaperApplyCount(layout.getContext(), CountryPrefs.getWallpaperApplyCount(layout.getContext())+1);
            if(CountryPrefs.getWallpaperApplyCount(layout.getContext()) == 1){
                AdManager.setEnabled(true);
            } else {
                CountryPrefs.getWallpaperApplyCount(layout.getContext());
            }
            layout.coverView.setClickable(true);
            // The downloaded file is deleted once applied, and the first entry's id is saved so
            // the next request passes it as the last id.
            cachedFile.delete();
            editor.putString("lastPicId", picList.get(0).getThemeId());
            editor.commit();
            picList.clear();
        } else {
            if (Looper.myLooper() != null) {
                Toast.makeText(
                        layout.getContext(),
                        layout.getContext().getString(R.string.picwall_load_fail),
                        Toast.LENGTH_LONG).show();
            }
            // With the stored id cleared, the next request is made without a last id.
            editor.putString("lastPicId", null);
            editor.commit();
        }
        layout.busy = false;
        layout.coverView.setClickable(true);
        // Removing both messages keeps the 1365 message sent in onPreExecute from arriving after
        // the fetch has finished.
        layout.handler.removeMessages(1366);
        layout.handler.removeMessages(1365);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (Looper.myLooper() != null) {
            Toast.makeText(
                    layout.getContext(),
                    layout.getContext().getString(R.string.shortcut_wheel_title),
                    Toast.LENGTH_LONG).show();
        }
        layout.handler.sendEmptyMessageDelayed(1365,
                TimeUnit.SECONDS.toMillis(10));
    }
}
