package com.bytedance.sdk.bridge.js.spec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 简易窃听器（拦截器）
 * @deprecated
 */
@Deprecated
@kotlin.Deprecated(message = "")
public interface LegacyJsInterceptor {
    /**
     * 接受到js方法调用
     * @param action js方法调用命令
     * @param params 参数
     * @param callbackId 回调
     * @return true 处理完毕，不需要桥再处理，false，交由桥处理
     */
    boolean intercept(@NotNull String action, @Nullable JSONObject params, @Nullable String callbackId);
}
