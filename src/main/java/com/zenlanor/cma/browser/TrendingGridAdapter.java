/*
 * Binds trending search suggestions to grid cells inflated from trending_grid_item. Positions 0,
 * 3, 5 and 6 each get their own background and highlighted text colour; every other cell uses the
 * default style. Each cell's tag holds a SparseArray from view id to child view, so a recycled
 * cell looks up its TextView only once.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

public final class TrendingGridAdapter extends BaseAdapter {

	private Context context;
	private List<SearchSuggestion> suggestions;

	public TrendingGridAdapter(Context context, List<SearchSuggestion> suggestions) {
		this.context = context;
		this.suggestions = suggestions;
	}

	public final int getCount() {
		return suggestions.size();
	}

	public final Object getItem(int position) {
		return suggestions.get(position);
	}

	public final long getItemId(int position) {
		// The id is just the position; an empty list gives getCount 0 and no cells.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.trending_grid_item, parent, false);
		}

	    // The tag survives recycling, so the cached TextView comes back with the same convertView.
	    SparseArray viewHolder = (SparseArray)convertView.getTag();
	    if (viewHolder == null) {
	      viewHolder = new SparseArray();
	      convertView.setTag(viewHolder);
	    }

	    TextView text = (TextView)viewHolder.get(R.id.trending_textview);
	    if (text == null) {
	      text = (TextView)convertView.findViewById(R.id.trending_textview);
	      viewHolder.put(R.id.trending_textview, text);
	    }

		// Every branch sets both the background and the text colour, because a recycled cell still
		// has the style of the position it showed before.
		if (position == 0) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_trending_bg1));
			text.setTextColor(context.getResources().getColor(R.color.trending_text_highlight));
		} else if (position == 3) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_trending_bg2));
			text.setTextColor(context.getResources().getColor(R.color.trending_text_highlight));
		} else if (position == 5) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_trending_bg3));
			text.setTextColor(context.getResources().getColor(R.color.trending_text_highlight));
		} else if (position == 6) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_trending_bg4));
			text.setTextColor(context.getResources().getColor(R.color.trending_text_highlight));
		} else {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_trending_default));
			text.setTextColor(context.getResources().getColor(R.color.trending_text_default));
		}

		text.setText(suggestions.get(position).getSearchTerm());
		return convertView;
	}
}
