/*
 * Adapts a list of SearchResultItem owned by the caller into rows. A row view is inflated only
 * when none is recycled, and its icon and title are refilled every time. The public query field is
 * read in getView, so after changing it the caller must notify the adapter before rows repaint.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

/**
 * Shows search results as icon and title cells. The caller owns the list and notifies the adapter
 * after changing it; the characters of the title that occur in query are highlighted.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<SearchResultItem> items;
    private final int highlightColor;
    public String query;

    public SearchResultAdapter(Context context, List<SearchResultItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.highlightColor = context.getResources().getColor(R.color.ios_search_highlight);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.search_result_item, parent, false);
        }
        SearchResultItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.search_result_icon)).setImageDrawable(item.icon);
        ((TextView) view.findViewById(R.id.search_result_title)).setText(highlight(item.title));
        return view;
    }

    private CharSequence highlight(String title) {
        if (title == null || TextUtils.isEmpty(query)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        // Matching is case-insensitive and works per character, not per substring. With query
        // "ma", "Camera" highlights its a, its m and its final a.
        String lowerQuery = query.toLowerCase();
        String lowerTitle = title.toLowerCase();
        // Both bounds are checked because toLowerCase can change a string's length, and each span
        // must stay inside the original title.
        for (int i = 0; i < title.length() && i < lowerTitle.length(); i++) {
            // Each matching character gets its own one-character span, so a run of matches becomes
            // several adjacent spans.
            if (lowerQuery.indexOf(lowerTitle.charAt(i)) >= 0) {
                text.setSpan(new ForegroundColorSpan(highlightColor), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
