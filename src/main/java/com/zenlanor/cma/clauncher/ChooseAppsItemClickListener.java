/*
 * Toggles the clicked app's selected flag and updates the row's check mark through the row's
 * AppItemViewHolder tag. It also keeps ChooseApps.mode as a running count of selected apps.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AdapterView;

import com.ralterix.ilauncher.testflurry.R;

final class ChooseAppsItemClickListener implements AdapterView.OnItemClickListener {
	ChooseAppsItemClickListener(ChooseApps chooseapps) {
		chooseApps = chooseapps;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		SelectableApp selectableapp = chooseApps.adapter.getEntry(i);
		AppItemViewHolder appitemviewholder = (AppItemViewHolder) view.getTag();
		selectableapp.selected = !selectableapp.selected;
		appitemviewholder.checkMark.setSelected(selectableapp.selected);
		// The bottom button changes to the done image when the count rises from 0 and back to the
		// close image when it falls from 1. For example, selecting two apps and then clearing one
		// keeps done.
		if (selectableapp.selected) {
			if (chooseApps.mode == 0) {
				chooseApps.bottomButton
						.setImageResource(R.drawable.choose_apps_done);
			}
			chooseApps.mode++;
		} else {
			if (chooseApps.mode == 1) {
				chooseApps.bottomButton.setImageResource(R.drawable.choose_apps_close);
			}
			chooseApps.mode--;
		}
	}

	final ChooseApps chooseApps;
}
