package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberFilter;
import com.bytedance.sdk.bridge.SubscriberMethod;

import org.jetbrains.annotations.NotNull;

/**
 * Filter that asks an interceptor chain whether a subscriber method matches; the chain holds
 * mutable position state, so one handler should not be run concurrently.
 */
public abstract class AbsBridgeHandler<T> implements SubscriberFilter<T> {

    protected InterceptorChain<T> chain = new InterceptorChain<>();

    @Override
    public boolean matches(T p1, @NotNull SubscriberMethod p2) {
        // The chain returns true when an interceptor blocks the call, so this reports a match
        // exactly when some interceptor intercepted.
        return runChain(p1, p2);
    }

    // 添加拦截器
    public AbsBridgeHandler<T> addInterceptor(BridgeInterceptor<T> interceptor) {
        // Interceptors run in the order they are added.
        chain.add(interceptor);
        return this;
    }

    protected boolean runChain(T p1, SubscriberMethod p2) {
        boolean result = chain.proceed(p1, p2);

        // 重置
        chain.reset();
        return result;
    }
}
