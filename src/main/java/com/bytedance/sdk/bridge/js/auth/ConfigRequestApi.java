/*
 * A Retrofit-style service that fetches config as a raw string by GET and sends the given map as
 * query parameters.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ConfigRequestApi {
    @GET("/client_auth/js_sdk/config/v1/")
    com.bytedance.retrofit2.Call<String> getConfig(@QueryMap final Map<String, String> map);
}
