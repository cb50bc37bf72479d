/*
 * Declares getting, starting and stopping location through the host, each with JSON options. Get
 * and start deliver Map results through the callback, while stop delivers a String.
 */
package com.bytedance.flutter.vessel.host.api.device;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

public interface IHostLocationService {


    void getLocation(JsonObject jsonObject, Calls.RCallBack<Map> rCallBack);

    void startLocation(JsonObject jsonObject, Calls.RCallBack<Map> rCallBack) ;

    void stopLocation(JsonObject jsonObject, Calls.RCallBack<String> rCallBack);

}
