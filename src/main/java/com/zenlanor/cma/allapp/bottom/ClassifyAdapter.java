/*
 * Feeds the classify dialog's list from the parallel icons, titles and summaries arrays of its
 * ClassifyDialogView, one row per title.
 */
package com.zenlanor.cma.allapp.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class ClassifyAdapter extends BaseAdapter {

	final ClassifyDialogView cdv;

	private ClassifyAdapter(ClassifyDialogView classifyDialogView) {
		this.cdv = classifyDialogView;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	ClassifyAdapter(ClassifyDialogView classifyDialogView, byte byte0) {
		this(classifyDialogView);
	}

	public final int getCount() {
		return cdv.titles.length;
	}

	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		TextView textview1;
		TextView textview;
		ImageView imageview;
		// A recycled row view is reused as is and only a null one is inflated; all three fields
		// are reset below either way.
		if (view == null) {
			view = View.inflate(cdv.context, R.layout.classfit_app_item, null);
		}
		imageview = (ImageView) view.findViewById(android.R.id.icon);
		textview = (TextView) view.findViewById(android.R.id.title);
		textview1 = (TextView) view.findViewById(android.R.id.summary);

		// Position i indexes all three arrays, so icons and summaries must be at least as long as
		// titles.
		imageview.setImageResource(cdv.icons[i]);
		textview.setText(cdv.titles[i]);
		textview1.setText(cdv.summaries[i]);
		return view;
	}
}
