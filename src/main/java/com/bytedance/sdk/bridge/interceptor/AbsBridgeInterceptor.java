/*
 * Base interceptor that stops the chain with true when the subclass check fires. Otherwise it
 * passes the same params and method on to the next interceptor in the chain.
 */
package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

public abstract class AbsBridgeInterceptor<T> implements BridgeInterceptor<T> {
    @Override
    public boolean intercept(T params, SubscriberMethod method, InterceptorChain<T> chain) {

        boolean doIntercept = doIntercept(params, method);
        if (doIntercept) {
            // 拦截
            return true;
        }
        return chain.proceed(params, method);
    }

    protected abstract boolean doIntercept(T params, SubscriberMethod method);
}
