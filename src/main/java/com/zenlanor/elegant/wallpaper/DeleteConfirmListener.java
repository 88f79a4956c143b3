/*
 * Handles the delete confirmation dialog shown by WallPaperBrowseActivity. Confirming removes the
 * wallpaper at the activity's current index and closes the activity. Cancelling only dismisses the
 * dialog.
 */
package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.OnConfirmListener;
import com.common.util.codec.Md5Util;

final class DeleteConfirmListener
    implements OnConfirmListener
{

    final WallPaperBrowseActivity activity;
    final ConfirmDialog dialog;

    DeleteConfirmListener(WallPaperBrowseActivity wallpaperbrowseactivity, ConfirmDialog confirmdialog)
    {
        activity = wallpaperbrowseactivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm()
    {
        // All three calls read the unit again through currentIndex, so the index must stay
        // unchanged until they finish. The bubble entry is keyed by the MD5 of the unit's URL, the
        // same form of key that the download listener compares against.
        ThemeDao.deleteWallpaper(activity, (WallPaperUnit)activity.wallPaperUnits.get(activity.currentIndex));
        AppActionHelper.onWallpaperDeleted(activity.getApplicationContext(), (WallPaperUnit)activity.wallPaperUnits.get(activity.currentIndex));
        CountryPrefs.removeDownloadBubble(activity.getApplicationContext(), Md5Util.md5(((WallPaperUnit)activity.wallPaperUnits.get(activity.currentIndex)).url));
        activity.downloadBottomBar.resetState();
        activity.finish();
    }

    @Override
    public final void onCancel()
    {
        dialog.dismiss();
    }
}
