/*
 * Base type for checks applied to a request together with its context.
 */
package com.bytedance.sdk.bytebridge.base.filter;

import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext;
import com.bytedance.sdk.bytebridge.base.model.BridgeRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 过滤器，用于校验各种前置条件。
 */
public abstract class AbsBridgeFilter {

    /**
     * Subclasses return the verdict on whether this request should be handled in this context.
     */
    public abstract boolean shouldHandle(@NotNull BridgeRequest request, @NotNull AbsBridgeContext context);
}
