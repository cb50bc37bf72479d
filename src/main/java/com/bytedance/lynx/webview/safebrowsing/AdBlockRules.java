/*
 * Fetches ad-block rules for a domain from a cloud endpoint and passes the raw response text to
 * the caller's callback. fetchAdBlockRules builds a JSON POST body from the domain, plus the app
 * id and device id that the two private helpers read from TTWebContext's app info provider. It
 * then hands the request to the shared HttpClient with a callback task. Both the success path and
 * the failure path call the caller back first, then report latency and time since app start
 * through SccEventReporter.
 */
package com.bytedance.lynx.webview.safebrowsing;

import android.webkit.ValueCallback;

import com.bytedance.lynx.webview.util.HttpClient;
import com.bytedance.lynx.webview.util.http.HttpRequest2;
import com.bytedance.lynx.webview.util.http.HttpResponse2;
import com.bytedance.lynx.webview.util.http.HttpTask;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.TTWebContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdBlockRules {
    /**
     * Returns -1 when no provider is set or the app id is null. Otherwise it parses the id as an
     * int and remaps two values: an id of 13 is sent as 58 and 35 as 59, and every other id passes
     * through unchanged.
     */
    private static int getAppId2() {
        if (TTWebContext.getAppInfoProvider() != null) {
            String aid = TTWebContext.getAppInfoProvider().getAppInfo().getAppId();
            if (aid == null) return -1;
            int real_aid = Integer.parseInt(aid);
            if (real_aid == 13) {
                real_aid = 58;
            } else if (real_aid == 35) {
                real_aid = 59;
            }
            return real_aid;
        }
        return -1;
    }

    /**
     * Returns null when no provider is registered; Android's JSONObject.put removes the key for a
     * null value, so the body then carries no did field.
     */
    private static String getDeviceId2() {
        if (TTWebContext.getAppInfoProvider() != null) {
            AppInfo appinfo = TTWebContext.getAppInfoProvider().getAppInfo();
            return appinfo.getDeviceId();
        }
        return null;
    }

    public static void fetchAdBlockRules(String domain, ValueCallback<String> callback) {
        try {
            // Captured before the request is built, so costTime covers building, sending and
            // waiting; the anonymous callback reads it as an effectively final local.
            long requestTime = System.currentTimeMillis();
            HttpRequest2 request = new HttpRequest2("https://scc.service.example/scc_sdk/adblock_rules/get");
            request.method = "POST";
            request.headers = new HashMap<String, String>();
            request.headers.put("Content-Type", "application/json");
            request.timeout = 5000;

            JSONObject params = new JSONObject();
            params.put("domain", domain);
            params.put("aid", getAppId2());
            params.put("did", getDeviceId2());
            params.put("device_platform", "android");
            request.body = params.toString();
            HttpTask task = new HttpTask();
            task.setCallback(new HttpResponse2.HttpResponseCallback() {
                @Override
                public void onSuccess(HttpResponse2 response) {
                    // The raw body bytes are decoded with the platform default charset and
                    // delivered before any reporting happens.
                    callback.onReceiveValue(new String(response.data));
                    long responseTime = System.currentTimeMillis();
                    long costTime = responseTime - requestTime;
                    // Time from app start to this response; for example, a start time of 1000 and
                    // a response at 4500 give 3500.
                    long start2ResponseCost = responseTime - TTWebContext.getInstance().getAppStartTime();
                    SccEventReporter.reportCloudService(EventType.SCC_CLOUD_SERVICE_ADBLOCK, response, costTime, start2ResponseCost);
                }

                @Override
                public void onFail(HttpResponse2 response) {
                    // Failure yields the fixed string request_fail instead of body text, so
                    // callers must check for it before treating the value as rules.
                    callback.onReceiveValue("request_fail");
                    long responseTime = System.currentTimeMillis();
                    long costTime = responseTime - requestTime;
                    long start2ResponseCost = responseTime - TTWebContext.getInstance().getAppStartTime();
                    SccEventReporter.reportCloudService(EventType.SCC_CLOUD_SERVICE_ADBLOCK, response, costTime, start2ResponseCost);

                }
            });
            HttpClient.getInstance().execute(request, task);
        } catch (JSONException e) {
            // If the JSON body cannot be built, execute is never reached, so no request is sent
            // and the callback is never invoked.
            e.printStackTrace();
        }

    }
}
