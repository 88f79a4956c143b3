package com.zenlanor.elegant.wallpaper;

/**
 * Applies the current wallpaper off the UI thread, then removes the progress dialog on the UI
 * thread.
 */
final class DeleteWallpaperTask
    implements Runnable
{

    final WallPaperBrowseActivity activity;

    DeleteWallpaperTask(WallPaperBrowseActivity wallpaperbrowseactivity)
    {
        activity = wallpaperbrowseactivity;
    }

    @Override
    public final void run()
    {
        activity.applyCurrentWallpaper();
        // removeDialog has to run on the UI thread.
        activity.runOnUiThread(new RemoveDialogTask(this));
    }
}
