// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * Starts the network stack: keeps the app's depend and hands its ApiProcessHook to NetworkParams,
 * which every Retrofit made by RetrofitUtils reads for common parameters.
 */
public final class TTNetInit {
    public enum ENV {
        DEBUG,
        RELEASE
    }

    private static volatile ITTNetDepend ttNetDepend;
    private static volatile long firstRequestWaitTime;
    private static volatile ENV env = ENV.RELEASE;

    private TTNetInit() {
    }

    public static void setTTNetDepend(ITTNetDepend depend) {
        ttNetDepend = depend;
    }

    public static ITTNetDepend getTTNetDepend() {
        return ttNetDepend;
    }

    /** How long the first request waits for the stack to start; the stand-in starts at once. */
    public static void setFirstRequestWaitTime(long milliseconds) {
        firstRequestWaitTime = milliseconds;
    }

    /** The stand-in has no native engine to load. */
    public static void preInitCronetKernel() {
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> hook,
            Object debugSettings, Object initOption, boolean mainProcess) {
        tryInitTTNet(context, application, hook, debugSettings, initOption, mainProcess, false);
    }

    /** Hands the hook to NetworkParams; the app is DEBUG when its manifest makes it debuggable. */
    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> hook,
            Object debugSettings, Object initOption, boolean mainProcess, boolean miniAppProcess) {
        Context appContext = application != null ? application : context;
        if (appContext != null) {
            ApplicationInfo info = appContext.getApplicationInfo();
            env = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? ENV.DEBUG : ENV.RELEASE;
        }
        NetworkParams.setApiProcessHook(hook);
        if (hook != null) {
            hook.onTryInit();
        }
    }

    public static ENV getEnv() {
        return env;
    }
}
