// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.AppInfoGetter;

/**
 * Takes the app's settings for the engine. The stand-in loads no engine: isTTWebView() stays false
 * and the app keeps the system WebView.
 */
public final class TTWebSdk {
    public enum ScheduleTaskType {
        PreInit,
        Download,
        DexCompile
    }

    public enum TaskType {
        Normal,
        IO,
        Background,
        Single,
        HandlerThread
    }

    /** Runs the SDK's work on the app's threads. */
    public interface AppHandler {
        void scheduleTask(Runnable task, ScheduleTaskType type);

        void postTask(Runnable task, TaskType type);

        void postDelayedTask(Runnable task, long delayMillis);
    }

    /** Sends the SDK's events to the app's event log. */
    public interface AppLogProtocol {
        void onEventV3(String json);

        void onEvent(String json);
    }

    private static volatile String runningProcessName;
    private static volatile String hostAbi;
    private static volatile AppInfoGetter appInfoGetter;
    private static volatile AppHandler appHandler;
    private static volatile boolean initialized;

    private TTWebSdk() {
    }

    public static void setRunningProcessName(String processName) {
        runningProcessName = processName;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    public static void setAppInfoGetter(AppInfoGetter getter) {
        appInfoGetter = getter;
    }

    public static void setAppHandler(AppHandler handler) {
        appHandler = handler;
    }

    /** Marks the SDK started and reports the load; no engine is downloaded or loaded. */
    public static void initTTWebView(Context context) {
        initialized = true;
        com.bytedance.lynx.webview.internal.TTWebContext.setContext(context);
        TTWebViewExtension.useStatus = TTWebViewExtension.USE_STATUS_SYSTEM_WEBVIEW;
        TTWebViewExtension.reportLoad(TTWebViewExtension.useStatus);
    }

    public static boolean isWebSdkInit() {
        return initialized;
    }

    /** Always false: the stand-in has no engine, so WebViews are the system's. */
    public static boolean isTTWebView() {
        return false;
    }
}
