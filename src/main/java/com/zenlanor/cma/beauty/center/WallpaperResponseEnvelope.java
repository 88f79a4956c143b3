/*
 * Outer Gson wrapper of the hot wallpaper response; the code and list sit under data.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

public final class WallpaperResponseEnvelope {

  @SerializedName("data")
  public WallpaperListResponse data;
}
