/*
 * Static facade over WebView third-party cookie and mixed-content settings that picks one
 * implementation when the class loads. On API 21 or newer, calls reach
 * CookieManager.setAcceptThirdPartyCookies and WebSettings.setMixedContentMode. On older versions
 * they do nothing. The chosen implementation is shared by both static methods for the life of the
 * process.
 */
package com.bytedance.webcompat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CookieCompat {

    /**
     * Assigned only in the static initializer and never reassigned.
     */
    private static CookieBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new CookieApi21();
        } else {
            impl = new CookieBase();
        }
    }

    public static void setThirdPartyCookiesEnabled(WebView webView, boolean accept) {
        impl.setThirdPartyCookiesEnabled(webView, accept);
    }

    public static void setMixedContentPolicy(WebSettings webSettings, int policy) {
        impl.setMixedContentPolicy(webSettings, policy);
    }


    //==============================Multi Version Support=============================//
    private static class CookieBase {
        /**
         * Below API 21 both settings are silently ignored.
         */
        public void setThirdPartyCookiesEnabled(WebView webView, boolean accept) {

        }

        public void setMixedContentPolicy(WebSettings webSettings, int policy) {

        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class CookieApi21 extends CookieBase {
        @Override
        public void setThirdPartyCookiesEnabled(WebView webView, boolean accept) {
            // A null WebView is skipped, and exceptions from CookieManager are printed rather than
            // thrown, so callers never see a failure.
            if (webView != null) {
                try {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies(webView, accept);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setMixedContentPolicy(WebSettings webSettings, int policy) {
            // A null WebSettings is skipped in the same way.
            if (webSettings != null) {
                try {
                    webSettings.setMixedContentMode(policy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
