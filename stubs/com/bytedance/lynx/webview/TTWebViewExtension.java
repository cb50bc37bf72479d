// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.ILogger;
import com.bytedance.lynx.webview.internal.ISdkEventCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The engine's state for crash reports and its hooks for logs and events. */
public final class TTWebViewExtension {
    /** The engine was not loaded and pages use the system WebView. */
    public static final int USE_STATUS_SYSTEM_WEBVIEW = 0;

    static volatile int useStatus = USE_STATUS_SYSTEM_WEBVIEW;
    private static volatile ILogger logger;
    private static volatile ISdkEventCallback eventCallback;
    private static volatile DataCollector dataCollector;
    private static volatile CrashListener crashListener;

    /** Hears the engine's data-collection events: type, detail and extra. */
    public interface DataCollector {
        void onDataCollected(String dataCollectionType, Map<?, ?> detail, Map<?, ?> extra);
    }

    /** Hears engine errors that may end in a crash. */
    public interface CrashListener {
        void onCrash(String message);
    }

    private TTWebViewExtension() {
    }

    public static void setLogger(Context context, ILogger engineLogger) {
        logger = engineLogger;
    }

    public static void setSdkEventCallback(Context context, ISdkEventCallback callback) {
        eventCallback = callback;
    }

    public static void setDataCollector(Context context, DataCollector collector) {
        dataCollector = collector;
    }

    public static void setCrashListener(Context context, CrashListener listener) {
        crashListener = listener;
    }

    public static int getUseStatus() {
        return useStatus;
    }

    /** The engine's state for a crash report; empty without an engine. */
    public static Map<String, String> getCrashInfo() {
        return new HashMap<>();
    }

    /** The last URL the engine loaded; empty without an engine. */
    public static String getLatestUrl() {
        return "";
    }

    public static String getLoadSoVersionCode() {
        return "0";
    }

    public static String getLocalSoVersionCode() {
        return "0";
    }

    /** Clears the crash info after a report; nothing is kept without an engine. */
    public static void resetCrashInfo() {
    }

    /** Tells the app's event callback how the SDK's load ended (its use status). */
    static void reportLoad(int status) {
        ISdkEventCallback callback = eventCallback;
        if (callback != null) {
            JSONObject detail = new JSONObject();
            try {
                detail.put("webview_type", status == USE_STATUS_SYSTEM_WEBVIEW ? "SystemWebView" : "TTWebView");
            } catch (Exception ignored) {
            }
            callback.onLoadEvent(status, detail, null);
        }
    }
}
