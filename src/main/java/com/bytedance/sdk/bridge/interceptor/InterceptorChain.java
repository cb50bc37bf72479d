/*
 * Runs interceptors one after another with a cursor. Each proceed call takes the next interceptor
 * and passes the chain itself along, so an interceptor continues the run by calling proceed again.
 */
package com.bytedance.sdk.bridge.interceptor;

import com.bytedance.sdk.bridge.SubscriberMethod;

import java.util.ArrayList;
import java.util.List;

public class InterceptorChain<T> {
    private final boolean defaultResult;
    private List<BridgeInterceptor> interceptors;
    private int index;

    public InterceptorChain() {
        defaultResult = false;
        interceptors = new ArrayList<>();
        index = 0;
    }

    public InterceptorChain add(BridgeInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public boolean proceed(T params, SubscriberMethod method) {
        // Once every interceptor has passed the call on, or when none were added, the run ends
        // with false.
        if (index == interceptors.size()) {
            return defaultResult;
        }

        BridgeInterceptor interceptor = interceptors.get(index++);

        return interceptor.intercept(params, method, this);
    }

    public void reset() {
        index = 0;
    }
}
