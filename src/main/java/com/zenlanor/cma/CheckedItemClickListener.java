/*
 * Handles taps in a multi-choice dialog list. It copies the list view's checked state for the
 * tapped row into the shared params array, then reports the row and its new state to the
 * multi-choice listener.
 */
package com.zenlanor.cma;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CheckedItemClickListener implements AdapterView.OnItemClickListener
{
  CheckedItemClickListener(AlertParams params, ListView listView, AlertController holder)
  {
    this.params = params;
    this.listView = listView;
    this.holder = holder;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The array is written before the listener runs, so the callback already sees the updated
    // state; when no array was supplied, this step is skipped and only the listener is told.
    if (params.checkedItems != null) {
      params.checkedItems[position] = listView.isItemChecked(position);
    }
    params.multiChoiceListener.onClick(holder.dialog, position, listView.isItemChecked(position));
  }
  
  final AlertController holder;
  final ListView listView;
  final AlertParams params;
}
