/*
 * Handles the hot theme response. When the call returns code 100 with at least one theme, it
 * copies the first item into a ThemeInfoModel and builds a new-task intent to
 * ThemePreviewDetailActivity carrying that model. It hands that intent to PushLocalManager to show
 * a theme notification. It then saves the theme id and recommend time in TrendingManager, which
 * requestHotTheme reads back as lastId and recommendTime. Any other response is routed to
 * onFailure, which only logs.
 */
package com.zenlanor.cma.beauty.center;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.browser.JsonCallback;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;

import java.util.ArrayList;
import java.util.List;

final class HotThemeCallback extends JsonCallback {

  final BeautyCenterService service;
  final Context context;

  HotThemeCallback(BeautyCenterService service, Context context) {
    this.service = service;
    this.context = context;
  }

  @Override
  public final void onSuccess(Object object) {
    ThemeResponseEnvelope response = (ThemeResponseEnvelope) object;
    ThemeListResponse listResponse = response.data;
    // Only code 100 together with a non-empty themes list is used; code 100 with an empty list,
    // for example, goes to onFailure.
    if (listResponse.getCode() == 100 && listResponse.getThemes().size() > 0) {
      ThemeItem item = listResponse.getThemes().get(0);
      ThemeInfoModel themeInfo = new ThemeInfoModel();
      // When a market URL exists it becomes both the download and the market URL; otherwise the
      // direct download URL is used and marketUrl stays unset.
      if (!TextUtils.isEmpty(item.getMarketUrl())) {
        themeInfo.downloadUrl = item.getMarketUrl();
        themeInfo.marketUrl = item.getMarketUrl();
      } else {
        themeInfo.downloadUrl = item.getDownloadUrl();
      }
      themeInfo.name = item.getName();
      themeInfo.id = item.getId();
      themeInfo.thumbnailUrl = item.getThumbnailUrl();
      themeInfo.description = item.getDescription();
      themeInfo.author = item.getAuthor();
      themeInfo.size = item.getSize();
      themeInfo.iconUrl = item.getIconUrl();
      themeInfo.version = item.getVersion();
      themeInfo.price = item.getPrice();
      themeInfo.rating = item.getRating();
      themeInfo.likeCount = item.getLikeCount();
      themeInfo.updateTime = item.getUpdateTime();
      themeInfo.downloadCount = item.getDownloadCount();
      themeInfo.category = item.getCategory();
      themeInfo.tag = item.getTag();
      themeInfo.recommendTime = item.getRecommendTime();
      List<ThemePreview> temp = item.getPreviews();
      ArrayList<ThemeInfoModel.Preview> previews = new ArrayList<>();
      // Only the URL of each preview is carried over, in the order the server sent them.
      for (ThemePreview preview : temp) {
        ThemeInfoModel.Preview model = new ThemeInfoModel.Preview();
        model.url = preview.getUrl();
        previews.add(model);
      }

      themeInfo.previews = previews;
      Intent intent = new Intent(context, ThemePreviewDetailActivity.class);
      intent.putExtra("theme_info", themeInfo);
      intent.putExtra("title", themeInfo.name);
      // The intent is started from outside an activity, where Android requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PushLocalManager.getInstance().showThemeNotification(context, themeInfo.name,
          themeInfo.thumbnailUrl, intent);
      // the next request asks for the theme after this one (lastId, recommendTime)
      TrendingManager.getInstance().setThemeId(item.getId());
      TrendingManager.getInstance().setThemeRecommendTime(item.getRecommendTime());
    } else {
      onFailure(new Exception("service return data is empty"));
    }
  }

  @Override
  public final void onFailure(Throwable e) {
    // Failures are only logged at debug level; the stored theme position is left unchanged, so the
    // next request sends the same lastId again.
    Log.d("BeautyCenterService", "" + e.getMessage());
  }
}
