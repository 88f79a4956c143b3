/*
 * Follows one wallpaper download started from WallPaperBrowseActivity for the unit it was built
 * with. On completion it records the download key in the "downLoadBubble_wallpaper" preferences
 * and broadcasts "downNumBubble_wallpaper" so the main screen recounts its badge. It also writes
 * the unit's values to the launcher content URI and marks the bottom bar as downloaded when the
 * current page shows this unit. Lack of space shows a toast and resets the bar; failure deletes
 * the unit's row.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.data.WallPaperValuesBuilder;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.common.util.codec.Md5Util;

import java.io.File;

final class WallPaperDownloadListener extends DownloadListener
{

    final WallPaperBrowseActivity activity;
    final WallPaperUnit unit;

    WallPaperDownloadListener(WallPaperBrowseActivity wallpaperbrowseactivity, WallPaperUnit commonunit)
    {
        activity = wallpaperbrowseactivity;
        unit = commonunit;
    }

    @Override
    public final void onComplete(Object obj, String s)
    {
        // The object is cast to File before the parent call, so anything else throws
        // ClassCastException here.
        super.onComplete((File)obj, s);
        unit.downloadState = 2;
        Context context = activity.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("downLoadBubble_wallpaper", Context.MODE_PRIVATE).edit();
        // Only the number of keys counts toward the badge, so the stored value is just 0.
        // Completing the same key twice leaves the count unchanged.
        editor.putInt(s, 0);
        // commit writes the entry before the broadcast below is sent.
        editor.commit();
        Intent intent = new Intent();
        intent.setAction("downNumBubble_wallpaper");
        context.sendBroadcast(intent);
        Context context1 = activity;
        WallPaperUnit commonunit = unit;
        // The update runs only when both are non-null and buildValues returns values. It changes
        // the row whose wallpaperId equals the unit's.
        if (context1 != null && commonunit != null)
        {
            ContentValues contentvalues = WallPaperValuesBuilder.buildValues(commonunit, false);
            if (contentvalues != null)
            {
                Uri uri = AppDataManager.getInstance().getLauncherUri(context1, true, 564);
                context1.getContentResolver().update(uri, contentvalues, "wallpaperId=?", new String[] {
                    commonunit.wallpaperId
                });
            }
        }
        if (activity.wallPaperUnits != null && activity.wallPaperUnits.size() != 0)
        {
            WallPaperUnit commonunit1 = (WallPaperUnit)activity.wallPaperUnits.get(activity.currentIndex);
            // The key s is matched against the MD5 of the current page's URL, so the bar changes
            // only for the download on screen. That unit's own state is also set to 2.
            if (s.equals(Md5Util.md5(commonunit1.url)))
            {
                commonunit1.downloadState = 2;
                activity.downloadBottomBar.setDownloaded();
            }
        }
    }

    @Override
    public final void onProgress(long l, long l1, long l2, String s)
    {
        super.onProgress(l, l1, l2, s);
    }

    @Override
    public final void onNoSpace(int i, String s)
    {
        super.onNoSpace(i, s);
        // Unlike onFailed, this leaves unit.downloadState unchanged and resets the bar whatever
        // page is showing.
        AppDataManager.getInstance().showToast(activity, R.string.insufficient_space);
        activity.downloadBottomBar.resetState();
    }

    @Override
    public final void onFailed(int i, String s)
    {
        super.onFailed(i, s);
        unit.downloadState = 0;
        // The failed unit's row is removed; the toast and reset happen only when it is the
        // current page's item.
        ThemeDao.deleteWallpaper(activity, unit);
        // The current page is matched by URL here, while onComplete matches by the MD5 key.
        if (((WallPaperUnit)activity.wallPaperUnits.get(activity.currentIndex)).url.equals(unit.url))
        {
            AppDataManager.getInstance().showToast(activity, R.string.download_fialed);
            activity.downloadBottomBar.resetState();
        }
    }
}
