package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

import java.util.ArrayList;
import java.util.List;

public class InterceptorChain<T> {
    private final boolean defaultResult = false;
    private List<BridgeInterceptor> interceptors = new ArrayList<>();
    private int index = 0;

    public InterceptorChain add(BridgeInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public boolean proceed(T params, SubscriberMethod method) {
        if (index == interceptors.size()) {
            return defaultResult;
        }
        return interceptors.get(index++).intercept(params, method, this);
    }

    public void reset() {
        index = 0;
    }
}
