package com.bytedance.sdk.bridge.js.spec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@kotlin.Deprecated(message = "")
public interface LegacyJsInterceptor {

    boolean intercept(@NotNull String method, @Nullable JSONObject args, @Nullable String callbackId);
}
