/*
 * Runnable that requests the settings endpoint under baseHost, sending app=1 and, when the
 * location provider yields an address, its city. When the response's "message" is "success", its
 * data.app object is posted to the handler as what 0. Other outcomes post what 1 with a code in
 * arg1: 2 for a rejected response, 3 for a thrown error.
 */
package com.bytedance.ep.settings;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.p;
import com.ss.android.p.a.d;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现 setting 更新的逻辑
 */
class SettingsFetchTask implements Runnable {

    /**
     * Shared by all tasks, so each run uses the URL from the most recent construction.
     */
    private static String settingsUrl;
    static String baseHost = "";

    private final Context context;
    private final Handler handler;

    SettingsFetchTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        settingsUrl = baseHost + "service/settings/v2/";
    }

    private static boolean isSuccessResponse(JSONObject resp) throws JSONException {
        return resp != null && "success".equals(resp.optString("message"));
    }

    @Override
    public void run() {

        // 0 means no failure yet. Any nonzero value at the end posts a single failure message.
        int interruptCode = 0;

        if (!BaseNetworkUtils.isNetworkAvailable(this.context)) {
            Message message = handler.obtainMessage(1);
            message.arg1 = 1;
            handler.sendMessage(message);
        }

        try {


            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("app", "1");

            if (SettingManager.getLocationProvider() != null) {
                Address address = SettingManager.getLocationProvider().getAddress();
                if (address != null) {
                    paramsMap.put("city", address.getLocality());
                }
            }

            com.ss.android.ttnet.api.RequestTask connection = d.i(settingsUrl);
            connection.y(paramsMap);
            String response = connection.c();

            if (p.f(response)) {
                interruptCode = 2;
            }

            JSONObject resp = new JSONObject(response);

            if (!isSuccessResponse(resp)) {
                interruptCode = 2;
            } else if (interruptCode == 0) {
                JSONObject data = resp.optJSONObject("data");

                SettingsFetchResult result = new SettingsFetchResult();
                // appConfig is null when data holds no "app" object, and saveFetchResult then
                // skips merging.
                result.appConfig = data.optJSONObject("app");

                // notify main thread
                Message message = handler.obtainMessage(0);
                message.obj = result;
                handler.sendMessage(message);
            }
        } catch (Throwable t) {
            // Network errors, parse errors and missing fields all end up here as code 3.
            interruptCode = 3;
        }

        if (interruptCode != 0) {
            Message message = handler.obtainMessage(1);
            message.arg1 = interruptCode;
            handler.sendMessage(message);
        }
    }

    static class SettingsFetchResult {
        JSONObject appConfig;
    }
}
