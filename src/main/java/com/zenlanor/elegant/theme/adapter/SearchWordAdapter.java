/*
 * Keeps two lists: allItems holds every prompt, sorted by SearchWordItem's own ordering, and items
 * holds those shown. setItems replaces both. The Filter from getFilter builds its matches from
 * allItems, and publishResults swaps them into items, so filtering never shrinks allItems. Each
 * row is one text line with the prompt's title.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenlanor.elegant.theme.search.SearchWordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The search prompts: rows of the prompt list, best rank first, filtered to those whose title
 * or keyword holds the typed text.
 */
public class SearchWordAdapter extends BaseDataAdapter<SearchWordItem> implements Filterable {

    private final LayoutInflater inflater;

    /** Every prompt; items holds those passing the filter. */
    private ArrayList<SearchWordItem> allItems = new ArrayList<SearchWordItem>();

    public SearchWordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<SearchWordItem> words) {
        // The caller's list is copied, so later changes to it don't reach the adapter.
        allItems = new ArrayList<SearchWordItem>(words);
        try {
            Collections.sort(allItems);
        } catch (NumberFormatException e) {
            // a rank that is no number: the file's order stays
        }
        // items gets its own copy, so the filter can replace it later without touching allItems.
        items = new ArrayList<SearchWordItem>(allItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchWordItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, and they change whenever the filter replaces items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; every row uses the platform's one-line
        // layout.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position).title);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // The text is lowercased with Locale.ROOT so matching doesn't follow the device's
                // language rules. A null or empty text matches every prompt, since every string
                // contains "".
                String typed = text == null ? "" : text.toString().toLowerCase(Locale.ROOT);
                ArrayList<SearchWordItem> matches = new ArrayList<SearchWordItem>();
                for (SearchWordItem item : allItems) {
                    // A prompt matches when its title or its keyword holds the text; a null field
                    // never matches.
                    if (contains(item.title, typed) || contains(item.keyword, typed)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                items = (ArrayList<SearchWordItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String value, String typed) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(typed);
    }
}
