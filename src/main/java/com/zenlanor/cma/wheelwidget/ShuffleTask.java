/*
 * Runs the spin for a local-picture shuffle. onPreExecute starts it and the background step sleeps
 * one second. onPostExecute then stops it and posts ApplyWallpaperRunnable 300 ms later, so the
 * wallpaper is applied about 1.3 s after the tap.
 */
package com.zenlanor.cma.wheelwidget;

import android.os.AsyncTask;

import java.io.File;

/**
 * AsyncTask for applying a picture from a local file.
 */
public final class ShuffleTask extends AsyncTask {

    public ShuffleTask(WheelWidgetLayout layout, File file) {
        this.layout = layout;
        this.file = file;
    }

    final WheelWidgetLayout layout;
    File file;

    private static Void sleepOneSecond() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sleepOneSecond();
    }

    @Override
    protected final void onPostExecute(Object result) {
        layout.coverView.clearAnimation();
        layout.postDelayed(new ApplyWallpaperRunnable(this), 300);
    }

    @Override
    protected final void onPreExecute() {
        layout.startSpin();
    }

}
