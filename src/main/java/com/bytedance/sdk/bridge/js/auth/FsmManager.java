/*
 * Fetches the bridge auth config from the server and stores it. requestAuth is guarded by two
 * volatile flags. It builds a JSON body from values in the lazy bridge config and posts it
 * asynchronously. The response is parsed by applyAuthResponse, which hands the package entry for
 * the callback id to PrivilegeConfigStore. After any response that parses without a JSONException,
 * later calls return at once.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.common.utility.g_2;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeResult2;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.MessageDispatcher;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeConfigStore;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FsmManager {
    private static final String TAG = "";
    /**
     * Set after a response is handled without a JSON error, and never cleared afterwards, so every
     * later requestAuth call returns immediately.
     */
    private volatile boolean authed;
    /**
     * True while a request is being prepared or is in flight. Each early return, the catch block
     * and both callbacks clear it, so that a new request can start.
     */
    private volatile boolean requesting;

    private static class InstanceHolder {
        private static final FsmManager instance = new FsmManager();
    }

    private FsmManager() {
    }

    public static FsmManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Checks status, then data, then packages, and stops with a debug log at the first level that
     * fails. Because optInt returns 0 for a missing field, a body without "status" counts as
     * successful. A body that is not a JSON object throws JSONException to the caller.
     */
    private void applyAuthResponse(String response, String bid) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            Logger.INSTANCE.d(TAG, "auth 请求成功，但是内容为空");
        } else {
            JSONObject result = new JSONObject(response);
            String message = result.optString("message");
            int status = result.optInt("status");
            if (status != 0) {
                Logger.INSTANCE.d(TAG, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
            } else {
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    Logger.INSTANCE.d(TAG, "auth 请求成功，但是 data 为空");
                } else {
                    JSONObject packages = data.optJSONObject("packages");
                    if (packages == null) {
                        Logger.INSTANCE.d(TAG, "auth 请求成功，但是 packages 为空");
                    } else {
                        // The package value is read as a string, applied to the live config and
                        // then persisted, in that order.
                        String packageInfo = packages.optString(bid);
                        PrivilegeConfigStore.getInstance().updateConfig(packageInfo);
                        PrivilegeConfigStore.getInstance().saveConfig(packageInfo);
                    }
                }
            }
        }
    }

    public void requestAuth() {
        if (this.authed) {
            return;
        }
        if (this.requesting) {
            return;
        }
        // Set before any work is done, so a second call made during the request returns early.
        this.requesting = true;
        long startTime = System.currentTimeMillis();
        try {
            BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
            if (bridgeService == null) {
                this.requesting = false;
                Logger.INSTANCE.d(TAG, "bridgeService == null");
                return;
            }
            BridgeResult2 bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
            if (bridgeLazyConfig == null) {
                this.requesting = false;
                Logger.INSTANCE.d(TAG, "bridgeLazyConfig == null");
                return;
            }
            // When auth is disabled no request is sent and authed stays false, so the check is
            // repeated on the next call.
            if (!PrivilegeConfigStore.getInstance().isAuthEnabled()) {
                this.requesting = false;
                return;
            }
            // Built against the base URL from the dispatcher's bridge config; if that config is
            // null the call throws and control lands in the catch below.
            NewAuthRequestApi authRequestApi = RetrofitUtils.createSsService(MessageDispatcher.INSTANCE.getBridgeConfig().getBaseUrl(), NewAuthRequestApi.class);
            // Fields of the lazy config are reused as request values: the callback id becomes the
            // deployment key, the message becomes app_version and the data becomes device_id.
            String bid = bridgeLazyConfig.getCallbackId();
            JsonObject jsonParams = new JsonObject();
            JsonObject jsonParamsBid = new JsonObject();
            JsonObject jsonParamsConfig = new JsonObject();
            JsonArray jsonArrayParamsBid = new JsonArray();
            JsonObject jsonParamsCommon = new JsonObject();
            jsonParamsCommon.addProperty("", Integer.valueOf(bridgeLazyConfig.getCode()));
            jsonParamsCommon.addProperty("app_version", bridgeLazyConfig.getMessage());
            jsonParamsCommon.addProperty("device_id", bridgeLazyConfig.getData());
            jsonParamsCommon.addProperty("", Integer.valueOf(0));
            jsonParams.add("common", jsonParamsCommon);
            jsonParamsBid.addProperty("local_version", Integer.valueOf(0));
            jsonParamsBid.addProperty("channel", "");
            jsonArrayParamsBid.add(jsonParamsBid);
            // The body ends up as {common:{...}, deployment:{<bid>:[{local_version:0,
            // channel:...}]}}.
            jsonParamsConfig.add(bid, jsonArrayParamsBid);
            jsonParams.add("deployment", jsonParamsConfig);
            // The call is queued, so requestAuth returns before the response arrives and one of
            // the callbacks below runs later.
            authRequestApi.requesAuthInfo(jsonParams).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // A failed request only clears requesting; authed stays false, so the next
                    // call retries.
                    FsmManager.this.requesting = false;
                    Logger.INSTANCE.d(FsmManager.TAG, "" + throwable.getMessage());
                }

                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    Logger.INSTANCE.d(FsmManager.TAG, "");
                    // requesting is cleared before parsing, so it is released even if parsing
                    // throws.
                    FsmManager.this.requesting = false;
                    String body = response.body();
                    try {
                        FsmManager.this.applyAuthResponse(body, bid);
                        // This line is also reached for a null or empty body, or for a non-zero
                        // status, because those cases are only logged, so they too mark the auth
                        // as done.
                        FsmManager.this.authed = true;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            // Synchronous errors while building or queueing the request clear requesting, and the
            // elapsed time and the message are reported to BridgeMonitor.
            this.requesting = false;
            Logger.INSTANCE.d(TAG, "" + throwable.getMessage());
            JSONObject metricParams = new JSONObject();
            // Milliseconds from the start of requestAuth to the failure.
            g_2.a(metricParams, "auth_error_time_cost", (System.currentTimeMillis() - startTime));
            JSONObject logParams = new JSONObject();
            g_2.a(logParams, "error_msg", "" + throwable.getMessage());
            g_2.a(logParams, "error_code", 1);
            g_2.a(logParams, "event_type", "requestAuth");
            BridgeMonitor.INSTANCE.monitorEvent(1, "requestAuth", metricParams, logParams);
        }
    }
}
