package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

public interface BridgeInterceptor<T> {
    boolean intercept(T params, SubscriberMethod method, InterceptorChain<T> chain);
}
