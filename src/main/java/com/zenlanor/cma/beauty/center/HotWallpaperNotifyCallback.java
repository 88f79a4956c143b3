/*
 * Turns the first hot wallpaper of a successful response into a WallPaperUnit and wraps it in a
 * new-task intent to WallPaperBrowseActivity. PushLocalManager then shows that intent as a
 * wallpaper notification. The wallpaper id and recommend time are saved in TrendingManager, and
 * requestHotWallpaperNotification sends them back on its next call. Responses without code 100 or
 * without items go to onFailure, which only logs.
 */
package com.zenlanor.cma.beauty.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenlanor.cma.browser.JsonCallback;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;

import java.util.ArrayList;

final class HotWallpaperNotifyCallback extends JsonCallback {
  final BeautyCenterService service;
  final Context context;
  /**
   * Always null in this class because the only constructor assigns null, so the notification
   * branch below always runs.
   */
  final View view;

  HotWallpaperNotifyCallback(BeautyCenterService service, Context context) {
    this.service = service;
    this.context = context;
    view = null;
  }

  @Override
  public final void onSuccess(Object object) {
    WallpaperResponseEnvelope response = (WallpaperResponseEnvelope) object;
    WallpaperListResponse listResponse = response.data;
    if (listResponse.getCode() == 100 && listResponse.getPaperList().size() > 0) {
      WallpaperItem item = listResponse.getPaperList().get(0);
      WallPaperUnit wallpaper = new WallPaperUnit();
      wallpaper.thumbnailUrl = item.getThumbnailUrl();
      wallpaper.id = item.getId();
      wallpaper.title = item.getTitle();
      wallpaper.imageUrl = item.getImageUrl();
      wallpaper.url = item.getImageUrl(); // the browse screen shows and downloads url
      wallpaper.size = item.getSize();
      wallpaper.recommendTime = item.getRecommendTime();
      wallpaper.downloadCount = item.getDownloadCount();
      Intent intent = new Intent();
      Bundle bd = new Bundle();
      // The bundle carries the item both as single and as a one-element all list, so the browse
      // screen receives the selected wallpaper and a list holding just that wallpaper.
      bd.putParcelable("single", wallpaper);
      ArrayList<WallPaperUnit> list = new ArrayList<WallPaperUnit>();
      list.add(wallpaper);
      bd.putParcelableArrayList("all", list);
      intent.setClass(context, WallPaperBrowseActivity.class);
      intent.putExtras(bd);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (view == null) {
        PushLocalManager.getInstance().showWallpaperNotification(context, item.getTitle(),
            wallpaper.thumbnailUrl, intent); // the task downloads its picture from this url
      }
      TrendingManager.getInstance().setWallpaperId(item.getId());
      TrendingManager.getInstance().setWallpaperRecommendTime(item.getRecommendTime());
    } else {
      onFailure(new Exception("service return data is empty"));
    }
  }

  @Override
  public final void onFailure(Throwable e) {
    Log.d("BeautyCenterService", "" + e.getMessage());
  }
}
