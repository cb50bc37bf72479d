package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

public abstract class AbsBridgeInterceptor<T> implements BridgeInterceptor<T> {
    @Override
    public boolean intercept(T p1, SubscriberMethod p2, InterceptorChain<T> chain) {

        // A true result stops the chain here and the remaining interceptors never run.
        boolean doIntercept = doIntercept(p1, p2);
        if (doIntercept) {
            // 拦截
            return true;
        }
        // Passing on lets the next interceptor decide; an empty remainder yields the chain default
        // of false.
        return chain.proceed(p1, p2);
    }

    protected abstract boolean doIntercept(T p1, SubscriberMethod p2);
}
