package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsBridgeInvoker {
    void call(@NotNull String method, @Nullable JSONObject params, @Nullable JsCallback callback);

    boolean isFlutterWebView(@NotNull WebView webView);

    boolean isInterceptor();
}
