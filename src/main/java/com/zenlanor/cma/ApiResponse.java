/*
 * Gson model of a server reply: the JSON keys status, msg and data fill status, message and the
 * TagStatus list.
 */
package com.zenlanor.cma;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {
    @SerializedName(value = "status")
    int status;

    @SerializedName(value = "msg")
    String message;

    @SerializedName(value = "data")
    List<TagStatus> data;
}
