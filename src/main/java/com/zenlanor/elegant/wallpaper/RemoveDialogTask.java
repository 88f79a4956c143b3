/*
 * Runs on the UI thread after DeleteWallpaperTask finishes and removes the activity's managed
 * dialog 1001.
 */
package com.zenlanor.elegant.wallpaper;

final class RemoveDialogTask
    implements Runnable
{
	final DeleteWallpaperTask task;

    RemoveDialogTask(DeleteWallpaperTask deletewallpapertask)
    {
    	task = deletewallpapertask;
    }

    @Override
    public final void run()
    {
        task.activity.removeDialog(1001);
    }
}
