/*
 * Backs the app-choosing list. setItems replaces the contents and invalidates the list. getView
 * inflates a row only when none is recycled, caches its views in an AppItemViewHolder tag, and
 * binds the row to the SelectableApp at that position, including the check mark for its selected
 * flag.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

final class AppListAdapter extends BaseAdapter {

	public AppListAdapter(ChooseApps chooseapps, Context context) {
		items = new ArrayList<SelectableApp>();
		chooseApps = chooseapps;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	public final SelectableApp getEntry(int i) {
		return items.get(i);
	}

	@Override
	public final Object getItem(int i) {
		return getEntry(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position serves as the id, so an id points to a different app once setItems replaces
		// the list.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// With an empty list the incoming view is returned unchanged, and it may be null.
		if (!items.isEmpty()) {
			ImageView imageview;
			TextView textview;
			ImageView imageview1;
			AppItemViewHolder appitemviewholder;
			if (view == null) {
				view = inflater.inflate(
						R.layout.choose_application_item, null,
						false);
				imageview = (ImageView) view
						.findViewById(R.id.item_icon);
				textview = (TextView) view
						.findViewById(R.id.item_title);
				imageview1 = (ImageView) view
						.findViewById(R.id.item_check);
				appitemviewholder = new AppItemViewHolder(chooseApps,
						imageview, textview, imageview1);
				// The tag is what lets the else branch rebind a recycled row using only getTag.
				view.setTag(appitemviewholder);
			} else {
				appitemviewholder = (AppItemViewHolder) view
						.getTag();
			}
			SelectableApp selectableapp = items.get(i);
			appitemviewholder.icon.setImageDrawable(new IconDrawable(
					selectableapp.appInfo.icon));
			appitemviewholder.title.setText(selectableapp.appInfo.title);
			// The check mark mirrors the selected flag, which ChooseAppsItemClickListener toggles
			// on click.
			appitemviewholder.checkMark.setSelected(selectableapp.selected);
		}
		return view;
	}

	/**
	 * The entries are copied into the adapter's own list, so later changes to the caller's list
	 * are not shown; a null argument just empties the list.
	 */
	public final void setItems(ArrayList<SelectableApp> arraylist) {
		items.clear();
		if (arraylist != null) {
			items.addAll(arraylist);
		}
		notifyDataSetInvalidated();
	}

	private ArrayList<SelectableApp> items;
	private LayoutInflater inflater;
	final ChooseApps chooseApps;
}
