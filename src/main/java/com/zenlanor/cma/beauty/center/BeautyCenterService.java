/*
 * Builds and sends the hot wallpaper and hot theme requests over Retrofit. Each request asks for
 * one item (pageSize 1) and carries the default locale's language and country and the app's
 * version code. The last item seen, kept in TrendingManager, is sent back as paperId or lastId
 * plus recommendTime, and the matching callback stores the new item there. A request therefore
 * only moves forward once an earlier response has been stored. Results arrive asynchronously
 * through enqueue, and the three methods differ in which callback they attach and so in whether a
 * notification is shown.
 */
package com.zenlanor.cma.beauty.center;

import com.zenlanor.cma.ServiceHosts;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.uninstall.AppContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public final class BeautyCenterService {

  /**
   * Created on first use by getApi and then reused for every request.
   */
  private BeautyCenterServiceApi api;

  /**
   * Builds the Retrofit client once, with the base host passed through ServiceHosts.resolve and
   * Gson turning response bodies into the envelope types.
   */
  private BeautyCenterServiceApi getApi() {
    if (api == null) {
      Retrofit retrofit =
          new Retrofit.Builder().baseUrl(ServiceHosts.resolve("http://api.beautycenter.example"))
              .addConverterFactory(GsonConverterFactory.create()).build();
      api = retrofit.create(BeautyCenterServiceApi.class);
    }
    return api;
  }

  /**
   * 检查Trinding的接口数据, 设置到TrendingManager里面.
   */
  public final void requestHotWallpaper() {
    Map<String, String> options = new HashMap<>();
    options.put("pageSize", "1");
    options.put("language", Locale.getDefault().getLanguage());
    options.put("country", Locale.getDefault().getCountry());
    options.put("version", String.valueOf(LauncherUtils.getVersionCode(AppContext.getInstance())));
    // The previous position comes from the whole WallpaperItem stored by HotWallpaperCallback; if
    // none is stored, the request goes out without paperId and recommendTime.
    WallpaperItem item = TrendingManager.getInstance().getWallpaperItemData();
    if (item != null) {
      options.put("paperId", item.getId());
      options.put("recommendTime", item.getRecommendTime());
    }
    getApi().getHotWallpaperData(options).enqueue(new HotWallpaperCallback(this));
  }

  /**
   * 请求热门壁纸并推送通知.
   */
  public final void requestHotWallpaperNotification(Context context) {
    Map<String, String> options = new HashMap<>();
    options.put("pageSize", "1");
    options.put("language", Locale.getDefault().getLanguage());
    options.put("country", Locale.getDefault().getCountry());
    options.put("version", String.valueOf(LauncherUtils.getVersionCode(AppContext.getInstance())));
    // Id and recommend time are sent only when non-empty, as written by
    // HotWallpaperNotifyCallback; on a first run both are left out.
    if (!TextUtils.isEmpty(TrendingManager.getInstance().getWallpaperId())) {
      options.put("paperId", TrendingManager.getInstance().getWallpaperId());
    }
    if (!TextUtils.isEmpty(TrendingManager.getInstance().getWallpaperRecommendTime())) {
      options.put("recommendTime", TrendingManager.getInstance().getWallpaperRecommendTime());
    }
    getApi().getHotWallpaperData(options).enqueue(
        new HotWallpaperNotifyCallback(this, context));
  }

  /**
   * 请求热门主题并推送通知.
   */
  public final void requestHotTheme(Context context) {
    Map<String, String> options = new HashMap<>();
    options.put("pageSize", "1");
    // Themes use the key lastId instead of paperId and also send a fixed density of 160.
    options.put("density", "160");
    options.put("language", Locale.getDefault().getLanguage());
    options.put("country", Locale.getDefault().getCountry());
    options.put("version", String.valueOf(LauncherUtils.getVersionCode(AppContext.getInstance())));
    if (!TextUtils.isEmpty(TrendingManager.getInstance().getThemeId())) {
      options.put("lastId", TrendingManager.getInstance().getThemeId());
    }
    if (!TextUtils.isEmpty(TrendingManager.getInstance().getThemeRecommendTime())) {
      options.put("recommendTime", TrendingManager.getInstance().getThemeRecommendTime());
    }
    getApi().getHotThemeData(options).enqueue(new HotThemeCallback(this, context));
  }

  /**
   * Both endpoints send every entry of the options map as a query parameter and return an envelope
   * whose data field holds a code and an item list.
   */
  public interface BeautyCenterServiceApi {
    @GET("/client/newwallpaper/hottest.do")
    Call<WallpaperResponseEnvelope> getHotWallpaperData(@QueryMap Map<String, String> options);

    @GET("/client/newtheme/hottest.do")
    Call<ThemeResponseEnvelope> getHotThemeData(@QueryMap Map<String, String> options);
  }
}
