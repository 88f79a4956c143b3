/*
 * Loads launcher data into a fresh ItemId on a background thread. On the UI thread it then stores
 * the result in the static Launcher.loadResult before calling onDataLoaded, so that callback can
 * read it.
 */
package com.zenlanor.cma.clauncher;

import android.os.AsyncTask;

final class DataLoadTask extends AsyncTask {
  final Launcher launcher;

  DataLoadTask(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  protected final Object doInBackground(Object[] args) {
    ItemId itemId = new ItemId();
    launcher.LoadData(itemId);
    return itemId;
  }

  @Override
  protected final void onPostExecute(Object result) {
    Launcher.loadResult = (ItemId) result;
    launcher.onDataLoaded();
  }
}
