/*
 * Supplies a page URL and records the URL a page starts loading.
 */
package com.bytedance.sdk.bridge.n.webview;

import org.jetbrains.annotations.Nullable;

public interface WebUrlTracker {

    @Nullable
    String getSafeUrl();

    void setPageStartUrl(@Nullable String url);
}
