/*
 * Gson model of the data object in a hot wallpaper response: a numeric code, which the callbacks
 * treat as success only when it is 100, and paperList, whose first entry is used.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WallpaperListResponse {

  @SerializedName("code")
  private int code;

  @SerializedName("paperList")
  private List<WallpaperItem> paperList;

  public final List<WallpaperItem> getPaperList() {
    return paperList;
  }

  public final int getCode() {
    return code;
  }
}
