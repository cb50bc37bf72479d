// Stand-in for the JS bridge SDK (outside code): one call from a page, answered through respond.
package com.bytedance.sdk.bridge.model;

import android.webkit.WebView;

import org.jetbrains.annotations.Nullable;

public interface BridgeContext extends BridgeCallback {
    /** The page's WebView, or null once it is gone. */
    @Nullable
    WebView getWebView();
}
