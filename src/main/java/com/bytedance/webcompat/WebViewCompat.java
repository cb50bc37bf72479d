/*
 * Pauses and resumes a WebView and toggles its on-screen zoom controls across API levels. On API
 * 11 or newer, the calls go straight to onPause, onResume and setDisplayZoomControls through a
 * nested helper. Below that, pause and resume look up onPause and onResume by reflection once,
 * cache them in static fields and invoke them if found, ignoring failures. Zoom controls are left
 * untouched below API 11.
 */
package com.bytedance.webcompat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebViewCompat {

    public static void pauseWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // = webView.onPause();
            WebViewApi11.invokePause(webView);
        } else {
            // Reflection
            initMethods();
            if (onPauseMethod != null) {
                try {
                    onPauseMethod.invoke(webView);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void resumeWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // = webView.onResume();
            WebViewApi11.invokeResume(webView);
        } else {
            initMethods();
            if (onResumeMethod != null) {
                try {
                    onResumeMethod.invoke(webView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * There is no null check on webSettings; below API 11 the request is dropped.
     */
    public static void setZoomControlsVisible(WebSettings webSettings, boolean visible) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebViewApi11.setDisplayZoom(webSettings, visible);
        }
    }

    /**
     * Holds the direct API 11 calls so they are referenced only after the SDK check in the
     * callers.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static class WebViewApi11 {

        public static void invokePause(WebView webView) {
            webView.onPause();
        }

        public static void invokeResume(WebView webView) {
            webView.onResume();
        }

        public static void setDisplayZoom(WebSettings webSettings, boolean visible) {
            webSettings.setDisplayZoomControls(visible);
        }
    }

    /**
     * Flag and cached Methods shared by pauseWebView and resumeWebView; a null Method turns the
     * matching call into a no-op.
     */
    static boolean initialized;
    static Method onPauseMethod;
    static Method onResumeMethod;

    private static void initMethods() {
        if (initialized) {
            return;
        }
        // Set before the lookup, so a failed lookup is never retried and later calls return at the
        // check above.
        initialized = true;
        try {
            onPauseMethod = WebView.class.getMethod("onPause");
            // If looking up onPause throws, this line is skipped, so both Methods stay null.
            onResumeMethod = WebView.class.getMethod("onResume");
        } catch (Exception e) {
        }
    }

}
