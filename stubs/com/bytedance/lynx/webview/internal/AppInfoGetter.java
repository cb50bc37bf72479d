// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview.internal;

/** Gives the engine the app's identity: the full one and a basic one for early use. */
public interface AppInfoGetter {
    AppInfo getAppInfo();

    AppInfo getBasicAppInfo();
}
