/*
 * Shows wallpaper units three to a row, alternating center-style and left-style picks rows.
 * getView builds a row view per type, tags it with a WallPaperViewHolder and hands it the whole
 * list with its row index to bind itself; the row views are given this adapter, whose onClick
 * opens WallPaperBrowseActivity for the tapped unit together with the full list. updateItems
 * appends new units, while syncUnitStates only copies states onto units already present.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.zenlanor.elegant.wallpaper.rows.CenterPicksRowView;
import com.zenlanor.elegant.wallpaper.rows.LeftPicksRowView;
import com.zenlanor.elegant.wallpaper.rows.PicksRowView;

import java.util.List;

public final class WallPaperUnitAdapter extends BaseDataAdapter<WallPaperUnit>
  implements View.OnClickListener
{
  private Activity activity;
  private String categoryType;
  /**
   * Passed on to the browse screen as "type"; categoryType goes along only when it is non-null.
   */
  private int browseType = 0;

  public WallPaperUnitAdapter(Activity activity, int browseType, String categoryType)
  {
    this.browseType = browseType;
    this.activity = activity;
    if (categoryType != null)
      this.categoryType = categoryType;
  }

  @Override
  public final int getCount()
  {
    int i = 0;
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      // Three items make one row; a last row may hold fewer, so 7 items give 3 rows.
      i = (this.items.size() + 2) / 3;
    }
    return i;
  }

  @Override
  public final Object getItem(int position)
  {
    // A row has no single item, so the position itself is returned.
    return Integer.valueOf(position);
  }

  @Override
  public final int getItemViewType(int position)
  {
    // Rows alternate center and left. No ad is ever loaded here, and an ad row (type 2) would
    // take the place of the three units of its position, so none is shown.
    return position % 2;
  }

  @Override
  public final int getViewTypeCount()
  {
    // Three types are declared: 0 and 1 for the picks rows and 2 for the ad row that getView can
    // build.
    return 3;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    int viewType = getItemViewType(position);
    // A recycled view already matches the type at this position, since the list hands back only
    // views of the same type.
    if (convertView == null)
    {
      switch (viewType)
      {
      case 0:
      {
        PicksRowView centerRow = new CenterPicksRowView(this.activity, this);
        WallPaperViewHolder centerHolder = new WallPaperViewHolder(this, (byte)0);
        centerHolder.itemView = centerRow;
        centerRow.setTag(centerHolder);
        itemView = centerRow;
        break;
      }
      case 1:
      {
        PicksRowView leftRow = new LeftPicksRowView(this.activity, this);
        WallPaperViewHolder leftHolder = new WallPaperViewHolder(this, (byte)0);
        leftHolder.itemView = leftRow;
        leftRow.setTag(leftHolder);
        itemView = leftRow;
        break;
      }
      case 2:
      {
        View adView = LayoutInflater.from(this.activity).inflate(R.layout.wallpaper_page_ad_item, null);
        WallPaperAdHolder adHolder = new WallPaperAdHolder(this, (byte)0);
        adHolder.adContainer = ((LinearLayout)adView.findViewById(R.id.ad_container));
        adHolder.adBanner = ((ImageView)adView.findViewById(R.id.ad_banner));
        adHolder.adIcon = ((ImageView)adView.findViewById(R.id.ad_icon));
        adHolder.adTitle = ((TextView)adView.findViewById(R.id.ad_title));
        adHolder.adDescription = ((TextView)adView.findViewById(R.id.ad_description));
        adHolder.adCta = ((TextView)adView.findViewById(R.id.ad_cta));
        adHolder.themeAdsContainer = ((LinearLayout)adView.findViewById(R.id.theme_ads_container));
        adHolder.adFlag = ((ImageView)adView.findViewById(R.id.ad_flag));
        adHolder.adChoice = ((ImageView)adView.findViewById(R.id.ad_choice));
        adHolder.titleContainer = ((LinearLayout)adView.findViewById(R.id.title_container));
        itemView = adView;
        break;
      }
      default:
        itemView = convertView;
        break;
      }
    }
    else
    {
      itemView = convertView;
    }
    // Only picks rows carry a holder, and they rebind from the whole list and the row index; an ad
    // view has no tag and is returned unbound.
    Object tag = itemView.getTag();
    if ((tag instanceof WallPaperViewHolder))
    {
      WallPaperViewHolder holder = (WallPaperViewHolder)tag;
      itemView = holder.itemView;
      holder.itemView.bindRow(this.items, position);
    }
    return itemView;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view must carry its WallPaperUnit as its tag.
    WallPaperUnit unit = (WallPaperUnit)view.getTag();
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putParcelable("single", unit);
    bundle.putParcelableArrayList("all", this.items);
    bundle.putInt("type", this.browseType);
    if (this.categoryType != null)
    {
      bundle.putString("categoryType", this.categoryType);
    }
    intent.setClass(this.activity, WallPaperBrowseActivity.class);
    intent.putExtras(bundle);
    try
    {
      // The result comes back to the activity under request code 330; a failure to start is
      // printed and the tap is dropped.
      this.activity.startActivityForResult(intent, 330);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void updateItems(List<WallPaperUnit> units)
  {
    if ((units != null) && (!units.isEmpty()))
    {
      // An empty list takes the batch whole, duplicates included; otherwise only units not already
      // present by equals are appended, in order.
      if (this.items.isEmpty())
      {
        items.addAll(units);
        notifyDataSetChanged();
      }
      else
      {
        for (WallPaperUnit unit : units)
          if (!this.items.contains(unit))
          {
            items.add(unit);
          }
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void syncUnitStates(List<WallPaperUnit> units)
  {
    // A null list is ignored and an empty adapter adopts the given list. Otherwise no unit is
    // added or removed: each present unit takes the state of its equal in the list, or 0 if it is
    // absent, so an empty list resets every state to 0.
    if (units != null)
    {
      if (this.items.isEmpty())
      {
        this.items.addAll(units);
        notifyDataSetChanged();
      }
      else
      {
        boolean empty = units.isEmpty();
        for (WallPaperUnit unit : this.items)
        {
          int index = -1;
          if (!empty)
            index = units.indexOf(unit);
          if (index != -1) {
            unit.state = units.get(index).state;
          } else {
            unit.state = 0;
          }
        }
        notifyDataSetChanged();
      }
    }
  }
}
