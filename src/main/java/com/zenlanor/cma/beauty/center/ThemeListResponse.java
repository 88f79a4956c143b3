/*
 * Gson model of the data object in a hot theme response: a numeric code, where the callback treats
 * 100 as success, and the themes list whose first entry is used.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ThemeListResponse {

  @SerializedName("code")
  private int code;

  @SerializedName("themes")
  private List<ThemeItem> themes;

  public final List<ThemeItem> getThemes() {
    return themes;
  }

  public final int getCode() {
    return code;
  }
}
