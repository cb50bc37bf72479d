// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http;

import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The hooks the app gives the network stack: its common parameters and URL rewriting (ApiProcessHook)
 * and the cookies it shares between its hosts (CookieShareInterceptor).
 */
public final class NetworkParams {
    private static volatile ApiProcessHook<?> apiProcessHook;
    private static volatile CookieShareInterceptor cookieShareInterceptor;

    private NetworkParams() {
    }

    public static void setApiProcessHook(ApiProcessHook<?> hook) {
        apiProcessHook = hook;
    }

    public static ApiProcessHook<?> getApiProcessHook() {
        return apiProcessHook;
    }

    public static void setCookieShareInterceptor(CookieShareInterceptor interceptor) {
        cookieShareInterceptor = interceptor;
    }

    public static CookieShareInterceptor getCookieShareInterceptor() {
        return cookieShareInterceptor;
    }

    /** Puts the app's common parameters into the map; nothing without a hook. */
    public static void putCommonParams(Map<String, String> params, boolean isPost) {
        ApiProcessHook<?> hook = apiProcessHook;
        if (hook != null) {
            hook.putCommonParams(params, isPost);
        }
    }

    /** The URL with the app's common parameters added; unchanged without a hook. */
    public static String addCommonParams(String url, boolean isPost) {
        ApiProcessHook<?> hook = apiProcessHook;
        return hook != null ? hook.addCommonParams(url, isPost) : url;
    }

    /** The URL as the app rewrites it for this request; unchanged without a hook. */
    public static String filterUrl(String url, boolean isPost, Object... contexts) {
        ApiProcessHook<?> hook = apiProcessHook;
        return hook != null ? hook.filterUrl(url, isPost, contexts) : url;
    }

    /** The app's part in each request; T is the request information handed back with results. */
    public interface ApiProcessHook<T> {
        void handleApiError(String url, Throwable e, long checkTime, T requestInfo);

        void handleApiOk(String url, long sendTime, T requestInfo);

        String filterUrl(String url, boolean isPost, Object... contexts);

        void putCommonParams(Map<String, String> params, boolean isPost);

        String addCommonParams(String url, boolean isPost);

        /** Called when the network stack starts. */
        void onTryInit();

        /** Called when the network stack lets the hook go. */
        default void onRelease() {
        }
    }

    /** Gives a request the cookies of another host when the two share cookies. */
    public interface CookieShareInterceptor {
        /** The cookies for this URI, or null when the host shares none. */
        List<String> shareCookie(CookieManager cookieManager, CookieHandler cookieHandler, URI uri);

        List<String> getShareCookieHostList(String cookieManagerKey);
    }
}
