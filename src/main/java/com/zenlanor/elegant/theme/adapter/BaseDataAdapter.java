/*
 * Keeps items in an ArrayList. Adding goes through updateItems, which skips items already present
 * by equals and then notifies the views. addItems and updateData both route there, so a subclass
 * changes the rule in one place.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    /**
     * dataList is bound to this list object when the adapter is made, so a subclass that assigns a
     * new list to items, as SearchWordAdapter does, leaves dataList on the old one.
     */
    protected ArrayList<T> items = new ArrayList<T>();

    /** The same list, under the name some adapters use. */
    protected final ArrayList<T> dataList = items;

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Adds a page of items through updateItems, so each adapter's rule for duplicates applies.
     */
    public void addItems(List<T> newItems) {
        updateItems(newItems);
    }

    /**
     * Adds the items not yet present.
     */
    public void updateItems(List<T> newItems) {
        // Null or empty input leaves the list unchanged and sends no notify.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        for (T item : newItems) {
            // contains scans the list with equals, so adding n items to m takes about n×m
            // comparisons.
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes over the download states of the matching stored items; adapters whose items have no
     * download state keep theirs.
     */
    public void syncUnitStates(List<T> storedItems) {
    }

    /** Takes a new list in, by the adapter's own rule; here as updateItems. */
    public void updateData(List<T> newItems) {
        updateItems(newItems);
    }
}
