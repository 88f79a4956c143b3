/*
 * Caches the two image-and-title cells of a category row so a recycled row needn't search its
 * views again; the byte constructor forwards to the private one.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class WallPaperCategoryHolder
{
  RecyclingImageView leftImage;
  TextView leftTitle;
  RelativeLayout rightContainer;
  RecyclingImageView rightImage;
  TextView rightTitle;

  private WallPaperCategoryHolder()
  {
  }

  WallPaperCategoryHolder(byte marker)
  {
    this();
  }
}
