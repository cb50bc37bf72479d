package com.bytedance.sdk.bridge.n.webview;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 不直接依赖webview
 */
public interface WebBridgeHost {

    /**
     * Exposes the object to page scripts under objectName.
     */
    void addJsInterface(@NotNull Object object, @NotNull String objectName);

    /**
     * Evaluates script in the page; resultCallback, which may be null, receives the result when
     * the host accepts it (WeakWebViewHolder takes a ValueCallback).
     */
    void sendEvent(@NotNull String script, @Nullable Object resultCallback);

    void loadUrl(@NotNull String url);

    @Nullable
    String getCurrentUrl();

    @Nullable
    Activity getActivity();

}
