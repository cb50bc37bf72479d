package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberFilter;
import com.bytedance.sdk.bridge.SubscriberMethod;

import org.jetbrains.annotations.NotNull;

public abstract class AbsBridgeHandler<T> implements SubscriberFilter<T> {
    protected InterceptorChain<T> chain = new InterceptorChain<>();

    @Override
    public boolean matches(T params, @NotNull SubscriberMethod method) {
        return runChain(params, method);
    }

    public AbsBridgeHandler<T> addInterceptor(BridgeInterceptor<T> interceptor) {
        chain.add(interceptor);
        return this;
    }

    protected boolean runChain(T params, SubscriberMethod method) {
        boolean result = chain.proceed(params, method);
        chain.reset();
        return result;
    }
}
