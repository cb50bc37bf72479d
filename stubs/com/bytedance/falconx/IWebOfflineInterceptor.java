// Stand-in for the web offline SDK (falconx, outside code), written from its callers.
package com.bytedance.falconx;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** The app's own answer for a URL, tried before the offline packages; null passes. */
public interface IWebOfflineInterceptor {
    WebResourceResponse intercept(WebView view, String url);
}
