/*
 * Lays out wallpapers three to a row, with a gallery entry in the first cell of row 0, so every
 * wallpaper is shifted one cell on. The constructor sizes each cell from the screen width and
 * prepares six layout parameter sets, one per column with and without a top margin, that getView
 * shares across rows. bindUnit loads each image and sets a corner badge marking the current
 * wallpaper or, in edit mode, offering deletion. Taps on the gallery, the images and the delete
 * badges all go to the owning activity.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;
import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.util.ScreenUtils;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;

import java.io.File;
import java.util.List;

public final class WallPaperNativeAdapter extends BaseDataAdapter<WallPaperUnit>
{
  private WallPaperNativeActivity activity;
  private final float aspectRatio = 0.8888889F;
  private ViewGroup.LayoutParams firstParams;
  private ViewGroup.LayoutParams firstTopParams;
  private ViewGroup.LayoutParams middleParams;
  private ViewGroup.LayoutParams middleTopParams;
  private ViewGroup.LayoutParams lastParams;
  private ViewGroup.LayoutParams lastTopParams;
  private boolean editMode = false;
  /**
   * Read once in the constructor; bindUnit compares it with each unit's local path and with the
   * MD5 of its image URL.
   */
  private String currentWallpaperName;
  private int itemWidth = 0;
  private int itemHeight = 0;

  public WallPaperNativeAdapter(WallPaperNativeActivity activity)
  {
    this.activity = activity;
    int topSpacing = activity.getResources().getDimensionPixelSize(R.dimen.size_8dp);
    int edgeSpacing = activity.getResources().getDimensionPixelSize(R.dimen.size_6dp);
    int gapSpacing = activity.getResources().getDimensionPixelSize(R.dimen.size_3dp);
    // Cell width is the screen width less both edge margins and one gap, split three ways: a 1080
    // px screen with 18 px edges and a 9 px gap gives (1080 - 36 - 9) / 3 = 345.
    int width = (ScreenUtils.getScreenWidth(activity) - edgeSpacing * 2 - gapSpacing) / 3;
    this.itemWidth = width;
    // Height follows from the width by the fixed ratio, truncated: 345 * 0.8888889 gives 306.
    int height = (int)(this.itemWidth * 0.8888889F);
    this.itemHeight = height;
    // Each set is built as MarginLayoutParams and copied into LinearLayout.LayoutParams, keeping
    // size and margins: first cells get the edge margin on the left, middle cells the gap, last
    // cells the gap plus the edge margin on the right, and the Top sets add the top spacing used
    // in row 0.
    ViewGroup.MarginLayoutParams firstMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    firstMargins.leftMargin = edgeSpacing;
    this.firstParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(firstMargins));
    ViewGroup.MarginLayoutParams firstTopMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    firstTopMargins.leftMargin = edgeSpacing;
    firstTopMargins.topMargin = topSpacing;
    this.firstTopParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(firstTopMargins));
    ViewGroup.MarginLayoutParams middleMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    middleMargins.leftMargin = gapSpacing;
    this.middleParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(middleMargins));
    ViewGroup.MarginLayoutParams middleTopMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    middleTopMargins.leftMargin = gapSpacing;
    middleTopMargins.topMargin = topSpacing;
    this.middleTopParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(middleTopMargins));
    ViewGroup.MarginLayoutParams lastMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    lastMargins.leftMargin = gapSpacing;
    lastMargins.rightMargin = edgeSpacing;
    this.lastParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(lastMargins));
    ViewGroup.MarginLayoutParams lastTopMargins = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
    lastTopMargins.leftMargin = gapSpacing;
    lastTopMargins.rightMargin = edgeSpacing;
    lastTopMargins.topMargin = topSpacing;
    this.lastTopParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(lastTopMargins));
    this.currentWallpaperName = CountryPrefs.getCurrentWallpaperName(this.activity);
  }

  // Three cells per row; the first cell of the first row is the gallery entry.
  @Override
  public final int getCount()
  {
    // Cells are the units plus the gallery, and rows are cells divided by three rounded up: 5
    // units make 6 cells, where j % 3 == 0 resets i so the result is 2; 4 units make 5 cells and
    // give 1 + 1 = 2; null or empty items still give the single gallery row.
    int i = 1;
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      int j = 1 + this.items.size();
      if (j > 3)
      {
        if (j % 3 <= 0)
          i = 0;
        i += j / 3;
      }
    }
    return i;
  }

  @Override
  public final Object getItem(int position) {
    WallPaperUnit unit;
    // Position 0 has no unit; any other position maps to the unit one place before it.
    if (position <= 0)  {
      unit = null;
    } else  {
      unit = this.items.get(position - 1);
    }
    return unit;

  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup)
  {
    WallPaperNativeHolder holder;
    if (view == null)
    {
      holder = new WallPaperNativeHolder((byte)0);
      view = View.inflate(this.activity, R.layout.wallpaper_native_item, null);
      holder.leftLayout = ((RelativeLayout)view.findViewById(R.id.left_native_layout));
      holder.leftImage = ((RecyclingImageView)view.findViewById(R.id.left_native_image));
      holder.leftCorner = ((ImageView)view.findViewById(R.id.left_cornor));
      holder.centerLayout = ((RelativeLayout)view.findViewById(R.id.center_native_layout));
      holder.centerImage = ((RecyclingImageView)view.findViewById(R.id.center_native_image));
      holder.centerCorner = ((ImageView)view.findViewById(R.id.center_cornor));
      holder.rightLayout = ((RelativeLayout)view.findViewById(R.id.right_native_layout));
      holder.rightImage = ((RecyclingImageView)view.findViewById(R.id.right_native_image));
      holder.rightCorner = ((ImageView)view.findViewById(R.id.right_cornor));
      holder.galleryLayout = ((RelativeLayout)view.findViewById(R.id.native_gallery));
      view.setTag(holder);
    }
    else
    {
      holder = (WallPaperNativeHolder)view.getTag();
    }
    // Layout params are set on every bind because a recycled view may have been row 0 with top
    // margins; the gallery takes the first-cell params in row 0 and is hidden in other rows.
    if (position == 0)
    {
      holder.galleryLayout.setLayoutParams(this.firstTopParams);
      holder.leftLayout.setLayoutParams(this.firstTopParams);
      holder.rightLayout.setLayoutParams(this.lastTopParams);
      holder.centerLayout.setLayoutParams(this.middleTopParams);
    }
    else
    {
      holder.leftLayout.setLayoutParams(this.firstParams);
      holder.rightLayout.setLayoutParams(this.lastParams);
      holder.centerLayout.setLayoutParams(this.middleParams);
    }
    if (position == 0)
    {
      holder.galleryLayout.setVisibility(View.VISIBLE);
      holder.galleryLayout.setOnClickListener(this.activity);
      holder.leftLayout.setVisibility(View.GONE);
    }
    else
    {
      holder.galleryLayout.setVisibility(View.GONE);
      holder.leftLayout.setVisibility(View.VISIBLE);
    }
    // The first unit of a row sits at position * 3 - 1 because the gallery takes cell 0: row 0
    // gives -1, so its left cell is skipped and units 0 and 1 fill center and right, while row 1
    // binds units 2, 3 and 4.
    int index = position * 3 - 1;
    if (position != 0)
      bindUnit(holder.leftImage, holder.leftCorner, index);
    index++;
    // Cells past the end turn INVISIBLE rather than GONE, keeping their space in the last row.
    if (index < this.items.size())
    {
      holder.centerLayout.setVisibility(View.VISIBLE);
      bindUnit(holder.centerImage, holder.centerCorner, index);
    }
    else
    {
      holder.centerLayout.setVisibility(View.INVISIBLE);
    }
    index++;
    if (index < this.items.size())
    {
      holder.rightLayout.setVisibility(View.VISIBLE);
      bindUnit(holder.rightImage, holder.rightCorner, index);
    }
    else
    {
      holder.rightLayout.setVisibility(View.INVISIBLE);
    }
    return view;
  }

  public final void removeUnit(int index)
  {
    // A null list or an index at or past the size changes nothing and sends no notice; the index
    // is the same one bindUnit stores as a delete badge's tag.
    if ((this.items != null) && (this.items.size() > index))
    {
      this.items.remove(index);
      notifyDataSetChanged();
    }
  }

  private void bindUnit(RecyclingImageView imageView, ImageView cornerImageView, int index) {

    try {
      WallPaperUnit unit = items.get(index);
      // A unit counts as the current wallpaper when its local path contains the stored name or the
      // MD5 of its image URL equals it; with no stored name no unit is marked.
      boolean selected = currentWallpaperName != null
              && ((unit.localPath != null && unit.localPath.contains(currentWallpaperName)) || Md5Util.md5(unit.imageUrl).equals(currentWallpaperName));
      // The current wallpaper gets a home badge with its click handler cleared, so tapping the
      // badge does nothing even in edit mode.
      if (selected) {
       cornerImageView.setImageResource(R.drawable.ic_btn_wallpaper_home);
        cornerImageView.setVisibility(View.VISIBLE);
        cornerImageView.setOnClickListener(null);
      } else if (this.editMode) {
         cornerImageView.setImageResource(R.drawable.ic_btn_wallpaper_delete);
        cornerImageView.setVisibility(View.VISIBLE);
        cornerImageView.setTag(index);
        cornerImageView.setOnClickListener(activity);
      } else {//隐藏
        cornerImageView.setVisibility(View.INVISIBLE);
      }

      imageView.setOnClickListener(activity);
      imageView.setOnLongClickListener(activity);
      WallPaperUnit unit1 = items.get(index);
      imageView.setTag(unit1);

      // Loading is given the local file, so images already on disk can be used. A null localPath
      // gives no local file, so the image is loaded from its URL.
      File localFile = unit1.localPath != null ? new File(unit1.localPath) : null;
      com.zenlanor.elegant.model.ImageLoadRequest imageLoadRequest = new com.zenlanor.elegant.model.ImageLoadRequest(imageView,
              unit1.imageUrl, this.itemWidth, this.itemHeight, R.drawable.common_icon_pic_loading);
      AppDataManager.getInstance().loadImageFile(imageLoadRequest, localFile, 16);
    } catch (Error error) {
      error.printStackTrace();
    }
  }

  public final void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
    // Notifying rebinds the visible rows so every badge is redrawn for the new mode.
    notifyDataSetChanged();
  }

  @Override
  public final void updateItems(List<WallPaperUnit> units)
  {
    // Replaces the whole list; a null argument just empties it, and with no backing list nothing
    // happens at all.
    if (items != null)
    {
      items.clear();
      if (units != null)
        items.addAll(units);
      notifyDataSetChanged();
    }
  }
}
