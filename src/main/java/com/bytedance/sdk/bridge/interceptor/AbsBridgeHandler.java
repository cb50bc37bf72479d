/*
 * Works as a subscriber filter whose match result comes from running its interceptor chain over
 * the params and method. Interceptors run in the order they were added through the fluent
 * addInterceptor.
 */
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

    // 添加拦截器
    public AbsBridgeHandler<T> addInterceptor(BridgeInterceptor<T> interceptor) {
        chain.add(interceptor);
        return this;
    }

    /**
     * Rewinds the chain's cursor after every run so that the next match starts again from the
     * first interceptor.
     */
    protected boolean runChain(T params, SubscriberMethod method) {
        boolean result = chain.proceed(params, method);

        // 重置
        chain.reset();
        return result;
    }
}
