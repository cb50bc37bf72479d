// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview.internal;

import org.json.JSONObject;

/** Hears the engine's load and download steps, each with a status and details. */
public interface ISdkEventCallback {
    void onLoadEvent(int status, JSONObject detail, JSONObject extra);

    void onDownloadEvent(int status, JSONObject detail, JSONObject extra);
}
