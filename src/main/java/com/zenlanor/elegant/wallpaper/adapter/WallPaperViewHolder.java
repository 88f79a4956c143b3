/*
 * Tag on a recycled picks row, pointing back at the row view that rebinds itself and at its
 * adapter.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import com.zenlanor.elegant.wallpaper.rows.PicksRowView;

final class WallPaperViewHolder
{
  PicksRowView itemView;
  final WallPaperUnitAdapter adapter;

  private WallPaperViewHolder(WallPaperUnitAdapter adapter)
  {
    this.adapter = adapter;
  }

  WallPaperViewHolder(WallPaperUnitAdapter adapter, byte marker)
  {
    this(adapter);
  }
}
