package com.bytedance.sdk.bridge.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * May answer at once by returning a result, or return null and respond later through the callback.
 */
public interface BridgeMethodHandler {

    /**
     * 处理bridge请求
     *
     * @param params   请求参数
     * @param callback 通用回调
     * @return null或出参
     */
    @Nullable
    BridgeResult handle(@Nullable JSONObject params, @NotNull BridgeCallback callback);
}
