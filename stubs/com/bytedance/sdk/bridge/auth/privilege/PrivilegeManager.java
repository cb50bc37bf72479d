// Stand-in for the JS bridge SDK (outside code): the bridge interceptor that lets a page's call through
// when the method is public, the page is trusted, or the page was granted the method.
package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.sdk.bridge.SubscriberMethod;
import com.bytedance.sdk.bridge.interceptor.AbsBridgeInterceptor;

public class PrivilegeManager<T, E extends BasePrivilegeEntry> extends AbsBridgeInterceptor<T> {
    private final PrivilegeChecker<T, E> checker;

    protected PrivilegeManager(PrivilegeChecker<T, E> checker) {
        this.checker = checker;
    }

    public PrivilegeChecker<T, E> getChecker() {
        return checker;
    }

    @Override
    protected boolean doIntercept(T params, SubscriberMethod method) {
        return "public".equals(method.getPrivilege()) || checker.isTrusted(params)
                || checker.hasPrivilege(params, method.getName());
    }
}
