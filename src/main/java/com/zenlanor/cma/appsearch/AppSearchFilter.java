/*
 * Filters a suggestion adapter's shortcut list by typed text and pushes the result back into the
 * adapter. On the first call it copies owner.items into owner.filteredItems under owner.lock, and
 * from then on that copy is the full list every search filters from. A non-empty constraint keeps
 * items whose lowercased title2 matches, and an empty one returns a copy of the full list.
 * publishResults then replaces owner.items, notifies the adapter and, when the match count differs
 * from the full list size, broadcasts that count.
 */
package com.zenlanor.cma.appsearch;

import android.content.Intent;
import android.widget.Filter;

import com.zenlanor.cma.clauncher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

final class AppSearchFilter extends Filter {
	final SuggestionAdapter owner ;
	private AppSearchFilter(SuggestionAdapter sa) {
        super();
        owner = sa;
    }

	AppSearchFilter(SuggestionAdapter sa, byte unused) {
        this(sa);
    }

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
	    FilterResults filterResults = new FilterResults();
	    // The full list is snapshotted only once, so later calls filter from it rather than from
	    // the already narrowed items, and deleting typed characters brings earlier matches back.
	    if (owner.filteredItems == null) {
	    synchronized (owner.lock) {
	        owner.filteredItems = new ArrayList<Object>(owner.items);
	    }
	    }
	    if (constraint != null && constraint.length() != 0) {
	        String filterString = constraint.toString().toLowerCase();
	        // Lowercasing both sides makes matching case-insensitive.
	        owner.filterText = filterString;
	        @SuppressWarnings("unchecked")
	        ArrayList<Object> localItems = owner.filteredItems;
	        int count = localItems.size();
	        List<Object> filteredItems = new ArrayList<Object>(count);
	        for (int i = 0; i < count && !filterString.equals(""); i++) {
	            Object info = localItems.get(i);
	            String itemTitle= ((ShortcutInfo)info).title2.toString().toLowerCase();
	            // A title matches by prefix or if one space-separated word contains the text
	            // anywhere, e.g. "am" matches "Camera" inside the word, but "n c" does not match
	            // "Open Camera" because it spans a space.
	            if (itemTitle.startsWith(filterString)) {
	                filteredItems.add(info);
	            } else {
	                String[] words = itemTitle.split(" ");
	                for (String word: words) {
	                    if (word.indexOf(filterString) != -1) {
	                        filteredItems.add(info);
	                        break;
	                    }
	                }
	            }
	        }
	        filterResults.values = filteredItems;
	        filterResults.count = filteredItems.size();
	    } else {
	        // An empty or null constraint returns a fresh copy of the full list, not the list
	        // itself.
	        synchronized (owner.lock) {
	            ArrayList<Object> list = new ArrayList<Object>(owner.filteredItems);
	            filterResults.values = list;
	            filterResults.count = list.size();
	        }
	    }
	    return filterResults;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
	    owner.items = (List<Object>) results.values;
	    // The list always changed, so the adapter is always notified.
	    if (results.count > 0) {
	        owner.notifyDataSetChanged();
	    } else {
	        owner.notifyDataSetInvalidated();
	    }
	    // No broadcast when the result size equals the full list size, even if the items differ.
	    if (results.count != owner.filteredItems.size()) {
	        // The broadcast carries the match count in the "count" extra under
	        // ActivityAppsSearch.newFilterAction.
	        Intent intent = new Intent();
	        intent.putExtra("count", results.count);
	        intent.setAction(ActivityAppsSearch.newFilterAction);
	        owner.getContext().sendBroadcast(intent);
	    }
	}
}
