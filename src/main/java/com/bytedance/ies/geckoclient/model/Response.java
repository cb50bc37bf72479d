/*
 * Generic status-plus-payload envelope; Gson needs the full generic type to build data as T.
 */
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

public class Response<T> {
    @SerializedName("status")
    public int status;

    @SerializedName("data")
    public T data;
}
