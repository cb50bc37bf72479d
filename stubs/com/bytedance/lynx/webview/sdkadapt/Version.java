// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview.sdkadapt;

/** The SDK's version, as registered for crash reports. */
public final class Version {
    public static final String SDK_VERSION = "0.0.0-standin";

    private Version() {
    }
}
