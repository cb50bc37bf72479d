package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsBridgeInvoker {

    /**
     * 判断是否是FlutterWebView
     * @return 返回判断的结果
     */
    boolean isFlutterWebView(@NotNull WebView webView);


    /**
     * 当前JSINVOKER 是否存在listener，filter，interceptor
     */
    boolean isInterceptor();


    /**
     * 触发一个callbackId 绑定到Js 的方法
     * @param method 对应的js 方法名
     * @param params 给js 调用的数据
     * @param callback 回调的函数
     */
    void call(@NotNull String method, @Nullable JSONObject params, @Nullable JsCallback callback);


}
