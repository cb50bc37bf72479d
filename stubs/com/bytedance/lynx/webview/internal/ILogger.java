// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview.internal;

/** Where the engine writes its log. */
public interface ILogger {
    void e(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);
}
