// Stand-in for the JS bridge SDK (outside code): a bridge handler that decides whether a page may call a method.
package com.bytedance.sdk.bridge;

import org.jetbrains.annotations.NotNull;

public interface SubscriberFilter<T> {
    /** True when the call from the page (its url for the JS bridge) may run the method. */
    boolean matches(T params, @NotNull SubscriberMethod method);
}
