/*
 * Checks URLs for safety and reports each verdict to the glue layer through onUrlCheckDone.
 * checkUrl consults only the local high-risk Bloom filter. scanUrl and scanUrlWithBody first test
 * the configured whitelist matcher and answer white locally on a match; otherwise they POST a JSON
 * scan request, and UrlScanCallback turns the reply into a code, a label and result text.
 * sendRequest forwards a request described by a params object, with no result callback. Verdicts
 * go through notifyResult, which drops them when the SDK is not initialized or no glue interface
 * is available.
 */
package com.bytedance.lynx.webview.safebrowsing;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.HttpClient;
import com.bytedance.lynx.webview.util.http.HttpRequest2;
import com.bytedance.lynx.webview.util.http.HttpResponse2;
import com.bytedance.lynx.webview.util.http.HttpTask;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.lynx.webview.internal.AppInfoProvider;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.TTWebContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class SafeBrowsing {

    public static class ScanParams {

        /**
         * Uses the aid from TTWebContext.getSccAid when it is non-negative; otherwise it parses
         * the aid from app info, sending 13 as 58 and 35 as 59. The body then gets platform,
         * device id, timestamp, url, context fields and an empty sign. If any step throws, the
         * keys put so far are still serialized, so the body can be partial.
         */
        public static String buildParams(String url, AppInfo appinfo, @NonNull String source) {
            JSONObject params = new JSONObject();
            try {
                long aid = TTWebContext.getSccAid();
                if (aid < 0) {
                    // 未设置 aid 时从 AppInfo 中读取
                    aid = Long.parseLong(appinfo.getAppId());
                    if (aid == 13L) {
                        aid = 58L;
                    } else if (aid == 35L) {
                        aid = 59L;
                    }
                }
                params.put("aid", aid);
                params.put("device_platform", "android");
                params.put("did", appinfo.getDeviceId());
                params.put("ts", System.currentTimeMillis());
                params.put("url", url);
                putContextParams(params, source);
                params.put("sign", "");
            } catch (Exception e) {
                DownloadLogger.error("cloudservice", "generate params error");
            }
            return params.toString();
        }
    }

    private static class UrlScanCallback implements HttpResponse2.HttpResponseCallback {
        /**
         * startTime is the caller's check start and is passed back unchanged. createTime and
         * responseTime measure the network round trip, so elapsedTime is 0 until a response
         * arrives.
         */
        private long startTime = -1;
        private long createTime;
        private long responseTime;

        /**
         * 构建一个 SafeBrowsing 请求回调对象.
         */
        UrlScanCallback(long startTime) {
            this.startTime = startTime;
            this.createTime = this.responseTime = System.currentTimeMillis();
        }

        /**
         * Tries the first key, then falls back to the second when the first is absent or empty.
         * Returns the first value of the list, or null.
         */
        @Nullable
        private String findHeader(HttpResponse2 response, String firstKey, String secondKey) {
            if (response == null || response.headers == null || response.headers.isEmpty()) {
                return null;
            }
            List<String> list = response.headers.get(firstKey);
            if (list == null || list.isEmpty()) {
                list = response.headers.get(secondKey);
            }
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        }

        private long elapsedTime() {
            return responseTime - createTime;
        }

        /**
         * The defaults (code -2, label error, empty text) stand when the body is not JSON or lacks
         * a data object. A partial parse keeps what was read: a valid code with no data object
         * reports that code with label error.
         */
        @Override
        public void onSuccess(HttpResponse2 response) {
            String resultText = "";
            String label = "error";
            int code = -2;
            responseTime = System.currentTimeMillis();
            try {
                String text = new String(response.data);
                JSONObject json = new JSONObject(text);
                code = json.optInt("code", -2);
                JSONObject data = json.getJSONObject("data");
                label = data.optString("label", "");
                String logId = findHeader(response, "X-Tt-Logid", "x-tt-logid");
                if (logId == null) {
                    logId = "";
                }
                // Adds the response log id, or an empty string when the header is missing, to the
                // data object that becomes the result text.
                data.put("scc_logid", logId);
                resultText = data.toString();
            } catch (Exception e) {
                DownloadLogger.error("cloudservice", "onSuccess, get response json error");
            }
            // isFinished is true even when parsing failed, because the server did reply.
            notifyResult(true, code, label, startTime, elapsedTime(), resultText);
            SccEventReporter.reportCloudService(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, elapsedTime(),  responseTime - TTWebContext.getInstance().getAppStartTime());
        }

        /**
         * Every failure reports label timeout, with code 1005 unless the failure body holds a JSON
         * code. A null response or an unparsable body leaves 1005.
         */
        @Override
        public void onFail(HttpResponse2 response) {
            responseTime = System.currentTimeMillis();
            DownloadLogger.error("cloudservice", "onFail");
            int code = 1005;
            try {
                String text = new String(response.data);
                JSONObject json = new JSONObject(text);
                code = json.optInt("code", 1005);
            } catch (Exception e) {
                DownloadLogger.error("cloudservice", "onFail, get response json error");
            }
            notifyResult(false, code, "timeout", startTime, elapsedTime(), "");
            SccEventReporter.reportCloudService(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, elapsedTime(), responseTime - TTWebContext.getInstance().getAppStartTime());
        }
    }
    
    /**
     * Adds the SDK version, the app version code and the caller-supplied source tag. It does
     * nothing for a null object and drops put errors.
     */
    private static void putContextParams(JSONObject params, @NonNull String source) {
        if (params == null) {
            return;
        }
        try {
            params.put("sdk_scc_version", TTWebContext.getSccVersion());
            params.put("app_version_code", TTWebContext.getAppVersionCode());
            params.put("source_context", source);
        } catch (Exception ignored){
        }
    }

    /**
     * Reports an unfinished error verdict with code -1 and cost -1, used when app info cannot be
     * obtained.
     */
    private static void failWithError(long startTime) {
        notifyResult(false, -1, "error", startTime, -1, "");
    }

    /**
     * Single exit for verdicts: nothing is delivered before the web SDK is initialized, or when
     * the glue bridge yields no sdk113 interface.
     */
    private static void notifyResult(boolean isFinished, int code, String label, long startTime, long costMs, String message) {
        if (!TTWebSdk.isWebSdkInit()) {
            return;
        }
        ISdkToGlueSdk113 glueSdk = TTWebContext.getInstance().getGlueBridge().getSdkToGlueSdk113();
        if (glueSdk == null) {
            return;
        }
        glueSdk.onUrlCheckDone(isFinished, code, label, startTime, costMs, message);
    }

    /**
     * Synchronous local lookup only; it makes no network request and calls no notifyResult.
     */
    public static boolean checkUrl(String url) {
        return HighRiskBlocklist.getInstance().isBlocked(url);
    }

    /**
     * A missing provider or missing app info reports an error verdict without sending any request.
     */
    public static void scanUrl(long startTime, String url) {
        AppInfoProvider provider = TTWebContext.getAppInfoProvider();
        if (provider == null) {
            failWithError(startTime);
            return;
        }
        AppInfo appinfo = provider.getAppInfo();
        if (appinfo == null) {
            failWithError(startTime);
            return;
        }
        boolean matched = SafeBrowsingConfig.matchesBlocklist(url);
        // A whitelist match answers white with code 0 and zero cost, and the reason text ends with
        // the app id.
        if (matched) {
            // 命中本地的 host 白名单时直接返回 white，不请求云端
            String host = appinfo.getAppId();
            notifyResult(true, 0, "white", startTime, 0, "{\"label\": \"white\", \"reason\": \"host_whitelist_" + host + "\"}");
        } else {
            HttpRequest2 request = new HttpRequest2("https://scc.service.example/scc_sdk/url_scan_v2");
            request.method = "POST";
            request.headers = new HashMap<>();
            request.headers.put("Content-Type", "application/json");
            request.timeout = 2000;
            request.body = ScanParams.buildParams(url, appinfo, "sdk");
            HttpTask task = new HttpTask();
            task.setCallback(new UrlScanCallback(startTime));
            HttpClient.getInstance().execute(request, task, true);
        }
    }

    /**
     * Scans through an endpoint chosen by the caller. Method, timeout and headers come from
     * params, defaulting to POST, 2000 and a JSON content type. The request body is params.body
     * with context fields added under source native.
     */
    public static void scanUrlWithBody(String url, long startTime, JSONObject params, JSONObject body) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // params must be non-null; a missing body object skips the whitelist shortcut and sends an
        // empty body.
        JSONObject jsonBody = params.optJSONObject("body");
        if (jsonBody != null) {
            String scanUrl = jsonBody.optString("url", "");
            // The local shortcut applies only when the endpoint URL contains scan and the body's
            // url field matches the whitelist; an endpoint ending in url_scan_v2, for example,
            // qualifies.
            if (url.contains("scan") && SafeBrowsingConfig.matchesBlocklist(scanUrl)) {
                String host = TTWebContext.getAppInfoProvider().getAppInfo().getAppId();
                notifyResult(true, 0, "white", startTime, 0, "{\"label\": \"white\", \"reason\": \"host_whitelist_"+ host + "\"}");
                return;
            }
        }
        HttpRequest2 request = new HttpRequest2(url);
        request.method = params.optString("method", "POST");
        request.timeout = params.optInt("timeout", 2000);
        request.headers = new HashMap<>();
        JSONObject jsonHeader = params.optJSONObject("header");
        if (jsonHeader == null) {
            request.headers.put("Content-Type", "application/json");
        } else {
            // Caller headers replace the default entirely, so any Content-Type must be supplied
            // among them.
            Iterator<String> iter = jsonHeader.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonHeader.optString(key, "");
                request.headers.put(key, value);
            }
        }
        // Adds fields to the caller's own body object before it is serialized.
        putContextParams(jsonBody, "native");
        request.body = jsonBody != null ? jsonBody.toString() : "";

        boolean notifyCloudServiceEventListener = true;
        HttpTask task = new HttpTask();
        task.setCallback(new UrlScanCallback(startTime));
        HttpClient.getInstance().execute(request, task, notifyCloudServiceEventListener);
    }

    /**
     * Builds the request the same way as scanUrlWithBody but with a 5000 default timeout, no
     * context fields, no whitelist check and a null task, so no callback sees the response.
     */
    public static void sendRequest(String url, JSONObject params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpRequest2 request = new HttpRequest2(url);
        request.method = params.optString("method", "POST");
        request.timeout = params.optInt("timeout", 5000);
        request.headers = new HashMap<>();
        JSONObject jsonHeader = params.optJSONObject("header");
        if (jsonHeader == null) {
            request.headers.put("Content-Type", "application/json");
        } else {
            Iterator<String> iter = jsonHeader.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonHeader.optString(key, "");
                request.headers.put(key, value);
            }
        }

        JSONObject jsonBody = params.optJSONObject("body");
        request.body = jsonBody != null ? jsonBody.toString() : "";

        boolean notifyCloudServiceEventListener = true;
        HttpClient.getInstance().execute(request, null, notifyCloudServiceEventListener);
    }

}
