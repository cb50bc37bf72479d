// Stand-in for the hybrid JS bridge SDK (outside code): the page client that hands the bridge's
// {scheme}://dispatch_message/?message={json} urls to the page's IesJsBridge.
package com.bytedance.hybrid.jsbridge.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    IesJsBridge bridge;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return bridge != null && bridge.handleUrl(url);
    }
}
