/*
 * Filters ChooseApps' item list on a background thread and shows the result. doInBackground keeps
 * each non-hidden SelectableApp whose title contains the query, ignoring case, or every non-hidden
 * one when the query is empty. onPostExecute then passes that list to ChooseApps.setItems and
 * hides the progress bar that onPreExecute made visible.
 */
package com.zenlanor.cma.clauncher;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class AppFilterTask extends AsyncTask {

	public AppFilterTask(ChooseApps chooseapps, String s) {
		chooseApps = chooseapps;
		query = s;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		ArrayList<SelectableApp> arraylist = new ArrayList<SelectableApp>();
		int j = chooseApps.items.size();
		for (int i = 0; i < j; i++) {
			// A cancelled task stops scanning early; because onCancelled runs instead of
			// onPostExecute, the partial list is never shown.
			if (isCancelled()) {
				break;
			}
			SelectableApp selectableapp = (SelectableApp) chooseApps.items
					.get(i);
			if (!selectableapp.appInfo.hidden) {
				// Matching is a case-insensitive substring test, so the query "ma" keeps titles
				// such as "Maps" and "Gmail".
				if (TextUtils.isEmpty(query)) {
					arraylist.add(selectableapp);
				} else if (selectableapp.appInfo.title.toString()
						.toLowerCase().contains(query.toLowerCase())) {
					arraylist.add(selectableapp);
				}
			}
		}
		return arraylist;
	}

	@Override
	protected final void onCancelled(Object obj) {
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ArrayList<SelectableApp> arraylist = (ArrayList<SelectableApp>) obj;
		chooseApps.setItems(arraylist);
		chooseApps.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		chooseApps.progressBar.setVisibility(View.VISIBLE);
	}

	final ChooseApps chooseApps;
	private final String query;
}
