/*
 * Hands a payment request to the host from an Activity with JSON parameters and extras, and
 * delivers the result as a Map through the callback.
 */
package com.bytedance.flutter.vessel.host.api.business;

import android.app.Activity;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public interface IHostPayService {

    void pay(Activity activity, JsonObject paramsMap, JsonElement extraMap, Calls.RCallBack<Map> webPageCommonCallback);
}
