/*
 * Asks the host to show its share panel from an Activity with JSON options, answering with a
 * string through the callback.
 */
package com.bytedance.flutter.vessel.host.api.business;

import android.app.Activity;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

public interface IHostShareService {

    public void showSharePanel(Activity activity, JsonObject jsonObject, Calls.RCallBack<String> rCallBack);

}
