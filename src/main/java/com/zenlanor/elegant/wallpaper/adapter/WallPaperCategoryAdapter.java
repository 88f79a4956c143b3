/*
 * Shows wallpaper categories two to a row in a list. getCount turns the category count into rows,
 * getView binds the pair at indexes 2·row and 2·row+1, and bindCategory tags each image with its
 * model so that onClick can open ThemeDetailsActivity for it. The categories live in the inherited
 * items list, which grows only through updateItems by appending categories not already present.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ImageLoadRequest;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;

import java.util.List;

public final class WallPaperCategoryAdapter extends BaseDataAdapter<WallPaperCategoryModel>
  implements View.OnClickListener
{
  private Activity activity;

  public WallPaperCategoryAdapter(Activity activity)
  {
    this.activity = activity;
  }

  // Two categories per row.
  @Override
  public final int getCount()
  {
    // Rows are the category count halved and rounded up: 1 or 2 categories give 1 row, 5 give 1 +
    // 5/2 = 3, and 4 give 2; null or empty items give 0.
    int i = 0;
    if ((this.items != null) && (!this.items.isEmpty()))
    {
      if (this.items.size() <= 2)
      {
        i = 1;
      }
      else if (this.items.size() % 2 > 0)
      {
        i = 1 + this.items.size() / 2;
      }
      else
      {
        i = this.items.size() / 2;
      }
    }
    return i;
  }

  @Override
  public final Object getItem(int position)
  {
    // Each position yields a fresh empty model, not an entry from items; getView reads items
    // directly.
    return new WallPaperCategoryModel();
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup)
  {
    WallPaperCategoryHolder holder;
    if (view == null)
    {
      holder = new WallPaperCategoryHolder((byte)0);
      view = View.inflate(this.activity, R.layout.wallpaper_category_item, null);
      holder.leftImage = ((RecyclingImageView)view.findViewById(R.id.left_image));
      holder.leftTitle = ((TextView)view.findViewById(R.id.left_categoryText));
      holder.rightContainer = ((RelativeLayout)view.findViewById(R.id.right_category));
      holder.rightImage = ((RecyclingImageView)view.findViewById(R.id.right_image));
      holder.rightTitle = ((TextView)view.findViewById(R.id.right_categoryText));
      view.setTag(holder);
    }
    else
    {
      holder = (WallPaperCategoryHolder)view.getTag();
    }
    int topPadding;
    // Only the first row gets top padding, and padding is set on every bind because a recycled
    // view may last have shown row 0.
    if (position == 0)
    {
      topPadding = this.activity.getResources().getDimensionPixelSize(R.dimen.size_8dp);
    }
    else
    {
      topPadding = 0;
    }
    view.setPadding(0, topPadding, 0, this.activity.getResources().getDimensionPixelSize(R.dimen.size_3dp));
    int leftIndex = position * 2;
    bindCategory(holder.leftImage, holder.leftTitle, leftIndex);
    int rightIndex = leftIndex + 1;
    // With an odd count the last row has no right partner: for 5 categories row 2 binds index 4
    // and hides the right cell, using INVISIBLE so its space is kept.
    if (rightIndex < this.items.size())
    {
      holder.rightContainer.setVisibility(View.VISIBLE);
      bindCategory(holder.rightImage, holder.rightTitle, rightIndex);
    }
    else
    {
      holder.rightContainer.setVisibility(View.INVISIBLE);
    }
    return view;
  }

  @Override
  public final void onClick(View view) {
    // Only views tagged by bindCategory carry a model; an untagged view is ignored.
    if (view.getTag() != null)
    {
      WallPaperCategoryModel category = (WallPaperCategoryModel)view.getTag();
      Intent intent = new Intent();
      intent.setClass(this.activity, ThemeDetailsActivity.class);
      intent.putExtra("CategoryChildName", category.categoryChildName);
      intent.putExtra("title", category.title);
      intent.putExtra("frgment_type", 32);
      this.activity.startActivity(intent);
    }
  }

  @Override
  public final void updateItems(List<WallPaperCategoryModel> categories)
  {
    // Null or empty input leaves items untouched and sends no change notice.
    if ((categories != null) && (!categories.isEmpty()))
    {
      for (WallPaperCategoryModel unit : categories)
      {
        // contains relies on the model's equals, and since newly added units are already in items,
        // duplicates inside one batch are dropped too.
        if (!this.items.contains(unit))
        {
          items.add(unit);
        }
      }
      notifyDataSetChanged();
    }
  }

  private void bindCategory(RecyclingImageView image, TextView title, int index)
  {
    WallPaperCategoryModel unit = items.get(index);
    title.setText(unit.title);
    image.setTag(unit);
    image.setOnClickListener(this);
    // For a freshly inflated row the image has not been laid out yet, so getWidth and getHeight
    // give 0 here.
    ImageLoadRequest imageLoadRequest = new ImageLoadRequest(image, unit.imageUrl, image.getWidth(), image.getHeight(), R.drawable.common_icon_pic_loading);
    AppDataManager.getInstance().loadImageFile(imageLoadRequest, null, 16);
  }
}
