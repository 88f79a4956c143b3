/*
 * Caches one three-cell wallpaper row, the gallery entry plus left, center and right cells each
 * with its layout, image and corner badge, so recycled rows skip findViewById.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;

final class WallPaperNativeHolder
{
  public RelativeLayout galleryLayout;
  public RelativeLayout leftLayout;
  public RecyclingImageView leftImage;
  public ImageView leftCorner;
  public RelativeLayout centerLayout;
  public RecyclingImageView centerImage;
  public ImageView centerCorner;
  public RelativeLayout rightLayout;
  public RecyclingImageView rightImage;
  public ImageView rightCorner;

  private WallPaperNativeHolder()
  {
  }

  WallPaperNativeHolder(byte marker)
  {
    this();
  }
}
