/*
 * execute passes IconSource arguments. runInBackground creates fresh options that point at the
 * application's dataManager and lets performLoad fill them. It then invalidates that store if the
 * task was built with cleanCache, and calls deliverResult; both hooks do nothing by default and
 * run on the background thread.
 */
package com.zenlanor.cma.iconres;

import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * A theme or icon load off the main thread: the subclass loads into the options (performLoad),
 * the icon cache is marked stale when asked, and the options are handed on (deliverResult); the
 * result goes to onPostExecute. The loading side reports into {@link #result}.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Void, Object> {
    protected final LauncherApplication application;
    private final boolean cleanCache;

    /** Filled by the load; returned by the default background step. */
    public final TaskResult result = new TaskResult();

    protected AsyncTaskBase(LauncherApplication application, boolean cleanCache) {
        this.application = application;
        this.cleanCache = cleanCache;
    }

    @Override
    protected Object doInBackground(Object... params) {
        IconSource[] sources = new IconSource[params.length];
        // AsyncTask hands the arguments over as an Object array, which cannot be cast to
        // IconSource[]. The copy checks each element and throws ArrayStoreException for one of
        // another type.
        System.arraycopy(params, 0, sources, 0, params.length);
        return runInBackground(sources);
    }

    protected TaskResult runInBackground(IconSource... sources) {
        LoadOptions options = new LoadOptions();
        options.store = application.dataManager;
        performLoad(options);
        if (cleanCache && options.store != null) {
            options.store.invalidateAll();
        }
        deliverResult(options);
        // Set once both hooks return; an exception from either escapes instead.
        result.success = true;
        return result;
    }

    /** Loads what the task is for into the options. */
    protected void performLoad(LoadOptions loadOptions) {
    }

    /** Hands the loaded options on. */
    protected void deliverResult(LoadOptions loadOptions) {
    }
}
