/*
 * Stores the first hot wallpaper from a successful response (code 100 and a non-empty paperList)
 * in TrendingManager, where requestHotWallpaper reads it back as paperId and recommendTime.
 * Anything else is logged by onFailure and leaves the stored item unchanged.
 */
package com.zenlanor.cma.beauty.center;

import android.util.Log;

import com.zenlanor.cma.browser.JsonCallback;
import com.zenlanor.cma.browser.TrendingManager;

final class HotWallpaperCallback extends JsonCallback {
  final BeautyCenterService service;

  HotWallpaperCallback(BeautyCenterService service) {
    this.service = service;
  }

  @Override
  public final void onSuccess(Object object) {
    WallpaperResponseEnvelope response = (WallpaperResponseEnvelope) object;
    WallpaperListResponse listResponse = response.data;
    if (listResponse.getCode() == 100 && listResponse.getPaperList().size() > 0) {
      WallpaperItem item = listResponse.getPaperList().get(0);
      TrendingManager.getInstance().setWallpaperItemData(item);
    } else {
      onFailure(new Exception("service return data is empty"));
    }
  }

  @Override
  public final void onFailure(Throwable e) {
    Log.d("BeautyCenterService", "" + e.getMessage());
  }
}
