/*
 * Outer Gson wrapper of the hot theme response; the code and list sit under data.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

final class ThemeResponseEnvelope {

  @SerializedName("data")
  ThemeListResponse data;
}
