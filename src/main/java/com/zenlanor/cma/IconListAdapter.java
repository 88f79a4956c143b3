/*
 * Adapter for dialog rows that show an icon beside a label, taking its count and content from the
 * shared params. When itemIcons is set, each row pairs a drawable with an items label; otherwise
 * it pairs a resource id with an itemIds label. Rows are inflated from the controller's layout
 * only when no recycled view is passed in.
 */
package com.zenlanor.cma;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class IconListAdapter extends BaseAdapter
{
  AlertController holder;
  
  public IconListAdapter(AlertParams params, AlertController holder)
  {
    this.params = params;
    this.holder = holder;
  }
  
  public final int getCount()
  {
    // itemIcons takes precedence; the count falls back to the itemValues length only when
    // itemIcons is null.
    if (params.itemIcons != null) {
      return params.itemIcons.length;
    }
    return params.itemValues.length;
  }
  
  public final Object getItem(int position)
  {
    // The item is the boxed row position itself, so callers get back the index, not the label.
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view;
    if (convertView == null) {
      view = params.inflater.inflate(holder.layoutId, null);
    } else {
      view = convertView;
    }
    ImageView image1 = (ImageView)view.findViewById(R.id.image1);
    TextView text1 = (TextView)view.findViewById(R.id.text1);
    if (params.itemIcons != null)
    {
      text1.setText(params.items[position]);
      // The icon is set only for positions inside the icon array; a row past its end keeps its
      // label but no new image.
      if (position < params.itemIcons.length) {
        image1.setImageDrawable(params.itemIcons[position]);
      }
    }
    else if (params.itemValues != null)
    {
      text1.setText(params.itemIds[position]);
      if (position < params.itemValues.length) {
        image1.setImageResource(params.itemValues[position]);
      }
    }
    return view;
  }
  
  final AlertParams params;
}
