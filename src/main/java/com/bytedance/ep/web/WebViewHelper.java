package com.bytedance.ep.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Pausing and freeing a browser page's WebView.
 */
final class WebViewHelper {
    private WebViewHelper() {
    }

    /** When the page is being closed its sound and scripts stop at once, before the WebView is freed. */
    static void pause(Activity activity, WebView webView) {
        if (activity != null && activity.isFinishing() && webView != null) {
            webView.loadUrl("about:blank");
        }
    }

    static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
