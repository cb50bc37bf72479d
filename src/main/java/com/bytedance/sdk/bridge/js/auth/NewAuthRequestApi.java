/*
 * A Retrofit-style service that posts a JSON object body to the package endpoint and returns the
 * raw response as a string; FsmManager sends its auth request through it.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.google.gson.JsonObject;

public interface NewAuthRequestApi {
    @Headers({"Content-Type:application/json"})
    @POST("/src/server/v2/package")
    com.bytedance.retrofit2.Call<String> requesAuthInfo(@Body JsonObject jsonObject);
}
