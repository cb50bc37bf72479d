package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

public abstract class AbsBridgeInterceptor<T> implements BridgeInterceptor<T> {
    @Override
    public boolean intercept(T params, SubscriberMethod method, InterceptorChain<T> chain) {
        if (doIntercept(params, method)) {
            return true;
        }
        return chain.proceed(params, method);
    }

    protected abstract boolean doIntercept(T params, SubscriberMethod method);
}
