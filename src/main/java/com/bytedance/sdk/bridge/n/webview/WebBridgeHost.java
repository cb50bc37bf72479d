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
     * The payload may be null.
     */
    void sendEvent(@NotNull String event, @Nullable Object jsonObject);

    void loadUrl(@NotNull String url);

    @Nullable
    String getCurrentUrl();

    @Nullable
    Activity getActivity();

}
