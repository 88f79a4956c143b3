/*
 * Reloads launcher icons from a chosen icon pack, or from the defaults, as a background task.
 * onPreExecute shows dialog 5 and calls a launcher hook. runInBackground marks every cached icon
 * entry dirty, loads the icons, preloads default shortcuts and hands the LoadOptions to the
 * launcher through deliverResult. onPostExecute dismisses dialog 5, runs the launcher refresh
 * hooks and resets IconFactory.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.iconres.AsyncTaskBase;
import com.zenlanor.cma.iconres.IconSource;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.TaskResult;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.util.Iterator;
import java.util.Set;

final class AsyncLoadTask extends AsyncTaskBase {
    /**
     * An empty or null package name selects the default icons instead of a pack.
     */
    final String packageName;
    final String className;
    final String action;
    final String extra;
    final Launcher launcher;

    AsyncLoadTask(Launcher launcher, LauncherApplication launcherApplication2, String str, String str2, String str3, String str4) {
        super(launcherApplication2, false);
        this.launcher = launcher;
        this.packageName = str;
        this.className = str2;
        this.action = str3;
        this.extra = str4;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The array given to execute must have the runtime type IconSource[], or this cast throws.
        IconSource[] sources = (IconSource[]) params;
        return runInBackground(sources);
    }


    @Override
    protected final void onPostExecute(Object object) {
        // Dismisses the same dialog id that onPreExecute shows.
        this.launcher.removeDialog(5);
        Launcher.access$7100(this.launcher);
        this.launcher.onIconsReloaded();
        Launcher.access$7300(this.launcher);
        IconFactory.reset();


    }

    @Override
    protected final void onPreExecute() {
        this.launcher.showDialog(5, null);
        Launcher.access$7000(this.launcher);
    }


    @Override
    protected final TaskResult runInBackground(IconSource... arrayOfIconSource) {
        IconCache dataManger = ((LauncherApplication) launcher.getApplication()).iconCache;
        // Mark every cached icon as stale so it gets reloaded
        synchronized (dataManger.cache) {
            Set<ComponentName> keys = dataManger.cache.keySet();
            Iterator<ComponentName> iterator = keys.iterator();
            while (iterator.hasNext()) {
                ComponentName componentName = iterator.next();
                IconEntry entry = dataManger.cache.get(componentName);
                entry.dirty = true;
            }
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.store = dataManger;
        ThemeManager.getInstance();
        loadOptions.theme = ThemeManager.getTheme();

        if (TextUtils.isEmpty(this.packageName)) {
            IconFactory.loadDefaultIcons(launcher.getApplication());
        } else {
            IconFactory.loadIconPack(launcher.getApplication(), this.packageName, this.className, this.action, this.extra);
        }
        dataManger.preloadDefaultShortcuts(ShortcutConfig.INSTANCE);
        // deliverResult runs here on the background thread, before onPostExecute.
        deliverResult(loadOptions);
        TaskResult taskResult = new TaskResult();
        // Success is reported unconditionally once the loading calls return without throwing.
        taskResult.success = true;
        return taskResult;
    }

    @Override
    protected final void deliverResult(LoadOptions loadOptions) {
        Launcher.access$9300(this.launcher, this, loadOptions, null, false);

    }
}
