package com.bytedance.sdk.bridge.js.spec;

import org.jetbrains.annotations.Nullable;

/**
 * Receives the outcome of a JS call as a status code plus a raw JSON string, which may be null.
 */
public interface JsResultListener {

    /**
     * 获得JS方法 返回的数据
     * @param code 状态码
     * @param result 返回的JSON 字符串
     */
    void onResult(int code, @Nullable String result);
}
