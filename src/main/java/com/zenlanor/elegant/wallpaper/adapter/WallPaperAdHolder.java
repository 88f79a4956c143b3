/*
 * Holds the views found in an inflated ad row, filled in by WallPaperUnitAdapter when it builds
 * that row, plus the adapter that made it; the byte-argument constructor only forwards to the
 * private one.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WallPaperAdHolder
{
  LinearLayout adContainer;
  ImageView adBanner;
  ImageView adIcon;
  TextView adTitle;
  TextView adDescription;
  TextView adCta;
  LinearLayout themeAdsContainer;
  public ImageView adChoice;
  LinearLayout titleContainer;
  ImageView adFlag;
  final WallPaperUnitAdapter adapter;

  private WallPaperAdHolder(WallPaperUnitAdapter adapter)
  {
    this.adapter = adapter;
  }

  WallPaperAdHolder(WallPaperUnitAdapter adapter, byte marker)
  {
    this(adapter);
  }
}
