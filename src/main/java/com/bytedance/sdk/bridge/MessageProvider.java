/*
 * Tests whether incoming data of type T belongs to a given subscriber method.
 */
package com.bytedance.sdk.bridge;

import org.jetbrains.annotations.NotNull;

public interface MessageProvider<T> {
    boolean matches(T data, @NotNull SubscriberMethod methodInfo);
}
