/*
 * Array adapter for multi-choice dialog rows that, each time a row view is built, marks that row
 * as checked in the list view when the shared params array says it is checked.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class CheckedListAdapter extends ArrayAdapter<CharSequence>
{
  CheckedListAdapter(AlertParams params, Context context, int resource, CharSequence[] sequences, ListView listView)
  {
    super(context, resource, R.id.text1, sequences);
    this.params = params;
    this.listView = listView;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = super.getView(position, convertView, parent);
    // Only true entries are applied: a false entry leaves the list view's existing checked state
    // for that row as it is.
    if ((params.checkedItems != null) && (params.checkedItems[position])) {
      listView.setItemChecked(position, true);
    }
    return view;
  }
  
  final ListView listView;
  final AlertParams params;
}
