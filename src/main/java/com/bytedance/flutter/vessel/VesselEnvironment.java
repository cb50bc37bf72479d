/*
 * Holds process-wide configuration for the Flutter container as static state. This covers public
 * feature flags, a debug switch tied to logging, a base API URL, and a shared appInfo map of
 * string values keyed by the KEY_ constants. Hosts fill appInfo through addCommonAppInfo and
 * ensureDeviceInfo, and readers use the getters, some of which parse stored strings into ints.
 * Loading the class runs a static block that probes for a Flutter class, turns debug logging off
 * and wraps the RxJava global error handler.
 */
package com.bytedance.flutter.vessel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.flutter.vessel.bridge.api.device.DeviceUtils;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

public class VesselEnvironment {

    public static final String KEY_SCREEN_DPR = "devicePixelRatio";
    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";
    public static final String KEY_IS_BOE = "isBoe";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_INSTALL_ID = "installId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_SESSION_KEY = "sessionKey";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_FLUTTER_PLUGIN_NAME = "flutterPluginName";
    public static final String KEY_FLUTTER_VERSION = "flutterVersion";
    public static final String KEY_DEBUG_MODE = "debugMode";
    public static final String KEY_HOST_ABI_BIT = "hostAbiBit";
    public static final String KEY_PLUGIN_VERSION_CODE = "pluginVersionCode";
    public static final String KEY_UPDATE_VERSION_CODE = "updateVersionCode";

    // sdk内部版本号
    public static final String VESSEL_VERSION = "1.0.0";
    // 适配的flutter版本
    public static final String FLUTTER_VERSION = "1.12.13";

    public static boolean enableMultiChannel = false; // 是否开启多引擎模式

    //是否是海外
    public static boolean IS_OVERSEA = false;

    //是否是老源码库
    public static boolean isOneOneTwoVersion = false;

    // 是否启用延迟创建FlutterEngine的模式
    public static boolean enableDelayPreCreateEngine = false;

    //是否预转换view size，以便size信息通知flutter端
    public static boolean preTransViewSizeOnActivity = false;

    //是否预转换view size，以便size信息通知flutter端
    public static boolean preTransViewSizeOnFragment = false;

    //是否启用dynamicart首页
    public static boolean enableDynamicartHomepage = true;

    public static boolean enableMockTest = false;

    //是否关闭掉accessibility显示
    public static boolean disableAccessibility = false;

    //是否启用shell化的初始化优化
    public static boolean enableShellInitOpt = false;

    /**
     * Starts true, but the static block sets it false at class load; while it is false,
     * isApkDebuggable returns false until setApkDebuggable(true) is called.
     */
    private static boolean isApkDebug = true;

    private static String sBaseApiUrl = "https://wrong.url.com";

    /**
     * Shared and mutable, and getCommonAppInfo returns this same map, so changes made through that
     * reference are seen by every reader.
     */
    private static Map<String, String> appInfo = new HashMap<>();

    private static Map<String, String> dillRoutePluginMap = new HashMap<>();

    // 该版本为宿主aar库版本
    public static String getSdkVersion() {
        return "3.0.0.7";
    }

    /**
     * The cached flag acts as a gate: while it is true, the application flags are read again (bit
     * value 2) and the outcome replaces it, so a false result sticks. A null context gives false,
     * and an exception gives true without changing the field.
     */
    public static boolean isApkDebuggable() {
        Context context = VesselManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        if (!isApkDebug) {
            return false;
        }
        try {
            isApkDebug = (context.getApplicationInfo().flags & 2) != 0;
            return isApkDebug;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getAppId() {
        return appInfo.get(KEY_APP_ID);
    }

    public static String getCommonAppValue(String key) {
        return appInfo.get(key);
    }

    public static Map<String, String> getCommonAppInfo() {
        return appInfo;
    }

    /**
     * putAll overwrites existing keys with the new values; a null map is ignored.
     */
    public static void addCommonAppInfo(Map<String, String> attchInfoMap) {
        if (attchInfoMap == null) {
            return;
        }
        appInfo.putAll(attchInfoMap);
    }

    public static String getBaseApiUrl() {
        return sBaseApiUrl;
    }

    public static void setBaseApiUrl(String baseApiUrl) {
        sBaseApiUrl = baseApiUrl;
    }

    public static void setApkDebuggable(boolean debuggable) {
        isApkDebug = debuggable;
        // Debug state and logging change together, so the static block's call with false also
        // switches logging off.
        openLog(debuggable);
    }

    public static void openLog(boolean open) {
        VesselLog.openLog(open);
    }

    public static boolean isTestChannel() {
        // Reads the "channel" entry and returns true only when it is exactly "local_test"; an
        // absent entry gives false.
        return appInfo != null && appInfo.containsKey("channel") ?
                TextUtils.equals("local_test", appInfo.get("channel")) : false;
    }


    public static int getHostAbiBit() {
        // A missing key gives 0 and a present value is parsed as a decimal int, e.g. "64" gives
        // 64; a stored null or non-numeric value throws NumberFormatException.
        return appInfo != null && appInfo.containsKey(KEY_HOST_ABI_BIT) ?
                Integer.parseInt(appInfo.get(KEY_HOST_ABI_BIT)) : 0;
    }


    public static int getPluginVersionCode() {
        // Same parsing rule as getHostAbiBit: 0 when absent, otherwise Integer.parseInt of the
        // stored string.
        return appInfo != null && appInfo.containsKey(KEY_PLUGIN_VERSION_CODE) ?
                Integer.parseInt(appInfo.get(KEY_PLUGIN_VERSION_CODE)) : 0;
    }


    public static int getUpdateVersionCode() {
        // Same parsing rule as getHostAbiBit, applied to the updateVersionCode entry.
        return appInfo != null && appInfo.containsKey(KEY_UPDATE_VERSION_CODE) ?
                Integer.parseInt(appInfo.get(KEY_UPDATE_VERSION_CODE)) : 0;
    }

    static {
        try {
            // Loading io.flutter.view.IFlutterView is only a presence probe; a
            // ClassNotFoundException leaves isOneOneTwoVersion false.
            Class.forName("io.flutter.view.IFlutterView");
            isOneOneTwoVersion = true;
        } catch (ClassNotFoundException e) {
        }

        setApkDebuggable(false);

        // When no error handler is installed yet, a handler is set that prints the throwable. It
        // then forwards to whatever RxJavaPlugins.getErrorHandler() returned before the replacement.
        if (!RxJavaPlugins.isLockdown()) {
            // The replacement is installed only while RxJavaPlugins is not locked down. The
            // previous handler is captured first so the new one can chain to it, and if that
            // handler was null, the throwable is only printed.
            final Consumer<? super Throwable> originErrorHandler = RxJavaPlugins.getErrorHandler();
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    if (originErrorHandler != null) {
                        originErrorHandler.accept(throwable);
                    }
                }
            });
        }
    }


    public static void ensureDeviceInfo(Context context) {
        // The devicePixelRatio entry doubles as the done marker: if it exists nothing is written,
        // so width and height are also skipped when a host supplied only the ratio.
        if (appInfo == null || appInfo.containsKey(KEY_SCREEN_DPR)) {
            return;
        }

        // The ratio is derived from converting 16 dp: if dp2px(16) returns 48, the stored string
        // is "3.0".
        appInfo.put(KEY_SCREEN_DPR, String.valueOf(DeviceUtils.dp2px(16.0F) / 16.0F));
        appInfo.put(KEY_SCREEN_WIDTH, String.valueOf(DeviceUtils.getScreenWidth(context)));
        appInfo.put(KEY_SCREEN_HEIGHT, String.valueOf(DeviceUtils.getScreenHeight(context)));
    }

}
