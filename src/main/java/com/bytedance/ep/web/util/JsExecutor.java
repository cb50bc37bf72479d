/*
 * Runs a JavaScript or URL string in a WebView, choosing at class load between an API 19+ executor
 * and a plain loadUrl one. Both ignore a null WebView and swallow every Throwable, so callers get
 * no error signal.
 */
package com.bytedance.ep.web.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import java.util.Map;

public class JsExecutor {

    static DefaultExecutor executor = null;

    static {
        // Chosen once at class initialisation; evaluateJavascript exists only from KITKAT (API
        // 19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            executor = new Api19Executor();
        } else {
            executor = new DefaultExecutor();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class Api19Executor extends DefaultExecutor {

        @Override
        public void execute(WebView webView, String jsPath, Map<String, String> additionalHttpHeaders) {
            if (webView == null) {
                return;
            }
            // 在发生错误以后尝试使用 loadUrl , try 外层
            boolean success = false;
            if (jsPath != null && jsPath.startsWith("javascript:")) {
                try {
                    webView.evaluateJavascript(jsPath, null);
                    success = true;
                } catch (Throwable t) {
                    boolean illegalState = t instanceof IllegalStateException;
                }
            }
            // Also reached when evaluateJavascript throws, so the same string is retried with
            // loadUrl.
            if (!success) {
                // try load url
                try {
                    // An empty header map is treated like null and uses the single-argument
                    // loadUrl.
                    if (additionalHttpHeaders != null && additionalHttpHeaders.size() > 0) {
                        webView.loadUrl(jsPath, additionalHttpHeaders);
                    } else {
                        webView.loadUrl(jsPath);
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    private static class DefaultExecutor {

        public void execute(WebView webView, String jsPath, Map<String, String> additionalHttpHeaders) {
            if (webView == null) {
                return;
            }
            // try load url
            try {
                if (additionalHttpHeaders != null && additionalHttpHeaders.size() > 0) {
                    webView.loadUrl(jsPath, additionalHttpHeaders);
                } else {
                    webView.loadUrl(jsPath);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * Same as evaluateWithHeaders with no headers.
     */
    public static void evaluate(WebView webView, String jsPath) {
        evaluateWithHeaders(webView, jsPath, null);
    }

    public static void evaluateWithHeaders(WebView webView, String jsPath,
                                           Map<String, String> additionalHttpHeaders) {
        executor.execute(webView, jsPath, additionalHttpHeaders);
    }
}
