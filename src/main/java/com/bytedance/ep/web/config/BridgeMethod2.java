package com.bytedance.ep.web.config;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A method of the older page bridge, registered by name (IWebService.registerBridgeMethodV1); a new
 * instance answers each call, putting its answer in result.
 */
public abstract class BridgeMethod2 {
    public abstract void call(Activity activity, JSONObject params, JSONObject result) throws Exception;
}
