package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.zenlanor.cma.FileUtils;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Wipes launcher data and settings off the UI thread, then reports completion on the UI thread.
 */
final class ResetSettingsThread extends Thread {
    final DesktopSettings settings;

    ResetSettingsThread(final DesktopSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        DataOutputStream stream = null;
        Context context = settings;
        // Favourites (with the desktop's folders and screens, which are their rows and screen
        // numbers) and the drawer's apps and folders are removed before any files.
        context.getContentResolver().delete(FavoritesContract.favoritesNotifyUri, null, null);
        context.getContentResolver().delete(AllAppsColumns.allAppsNotifyUri, null, null);
        // The shared_prefs directory is found as a sibling of the files directory.
        FileUtils.deleteFiles(new File(context.getFilesDir().getParent() + "/shared_prefs"), false);
        FileUtils.deleteFiles(context.getCacheDir(), false);
        // External cache is cleared only while external storage is mounted.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            FileUtils.deleteFiles(context.getExternalCacheDir(), false);
        }
        // The files directory is wiped before launcher.preferences is written, so that file
        // survives the reset.
        FileUtils.deleteFiles(context.getFilesDir(), false);
        // Save the current locale configuration
        LocaleConfiguration localeConfiguration = new LocaleConfiguration();
        Configuration configuration = settings.getResources().getConfiguration();
        localeConfiguration.locale = configuration.locale.toString();
        localeConfiguration.mcc = configuration.mcc;
        localeConfiguration.mnc = configuration.mnc;
        try {
            // Mode 0 opens the file privately and overwrites it.
            stream = new DataOutputStream(context.openFileOutput("launcher.preferences", 0));
            // Record layout is a UTF locale string, then mcc, then mnc. Any reader must use the
            // same order.
            stream.writeUTF(localeConfiguration.locale);
            stream.writeInt(localeConfiguration.mcc);
            stream.writeInt(localeConfiguration.mnc);
            stream.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // On a write failure the partial file is deleted, so no truncated record is left
            // behind.
            context.getFileStreamPath("launcher.preferences").delete();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        // Theme, launcher state, flags and preferences are reset only after the files are gone.
        // setReset(true) is the last step before the UI is told.
        LauncherDbHelper.applyTheme((LauncherApplication) settings.getApplication(), "theme_default");
        LauncherUtils.resetLauncherState(settings);
        LauncherUtils.resetLauncherFlags(settings);
        PreferencesManager.getInstance().disableIconSortingNew();
        PreferencesManager.getInstance().clearAll();
        PreferencesManager.getInstance().setReset(true);
        // The completion callback runs on the UI thread.
        settings.runOnUiThread(new ResetFinishRunnable(this));
    }
}
