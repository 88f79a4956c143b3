/*
 * Gson model of one switch: JSON tag name and boolean status.
 */
package com.zenlanor.cma;

import com.google.gson.annotations.SerializedName;

final class TagStatus {
    @SerializedName(value = "tag")
    String tag;
    @SerializedName(value = "status")
    boolean enabled;
}
